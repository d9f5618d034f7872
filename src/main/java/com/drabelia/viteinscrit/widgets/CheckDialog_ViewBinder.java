/*
 * Lets ButterKnife bind a CheckDialog. bind wraps the finder, target and source in a new
 * CheckDialog_ViewBinding and returns it as the Unbinder.
 */
package com.drabelia.viteinscrit.widgets;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CheckDialog_ViewBinder implements ViewBinder<CheckDialog> {
  @Override public Unbinder bind(Finder finder, CheckDialog target, Object source) {
    return new CheckDialog_ViewBinding<>(target, finder, source);
  }
}
