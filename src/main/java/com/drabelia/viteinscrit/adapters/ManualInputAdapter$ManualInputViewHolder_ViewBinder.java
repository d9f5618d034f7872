/*
 * Gives ButterKnife a way to bind manual input row holders: bind wraps the holder in a binding
 * object that sets its views and click handlers.
 */
package com.drabelia.viteinscrit.adapters;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ManualInputAdapter$ManualInputViewHolder_ViewBinder implements ViewBinder<ManualInputAdapter.ManualInputViewHolder> {
  @Override
  public Unbinder bind(Finder finder, ManualInputAdapter.ManualInputViewHolder target,
      Object source) {
    return new ManualInputAdapter$ManualInputViewHolder_ViewBinding<>(target, finder, source);
  }
}
