/*
 * Lets ButterKnife bind a DisconnectDialog by returning a new DisconnectDialog_ViewBinding for the
 * given finder, target and source, which also serves as its Unbinder.
 */
package com.drabelia.viteinscrit.widgets;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DisconnectDialog_ViewBinder implements ViewBinder<DisconnectDialog> {
  @Override public Unbinder bind(Finder finder, DisconnectDialog target, Object source) {
    return new DisconnectDialog_ViewBinding<>(target, finder, source);
  }
}
