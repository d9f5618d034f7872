/*
 * Lets ButterKnife bind a PasswordLostDialog. bind creates a PasswordLostDialog_ViewBinding over
 * the finder, target and source and returns it as the Unbinder.
 */
package com.drabelia.viteinscrit.widgets;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PasswordLostDialog_ViewBinder implements ViewBinder<PasswordLostDialog> {
  @Override public Unbinder bind(Finder finder, PasswordLostDialog target, Object source) {
    return new PasswordLostDialog_ViewBinding<>(target, finder, source);
  }
}
