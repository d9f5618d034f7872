/*
 * Binds a FailScanActivity by building the binding that looks up its views, and returns that
 * binding as the Unbinder used to release them.
 */
package com.drabelia.viteinscrit.activities;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FailScanActivity_ViewBinder implements ViewBinder<FailScanActivity> {
  @Override
  public Unbinder bind(Finder finder, FailScanActivity target, Object source) {
    return new FailScanActivity_ViewBinding<>(target, finder, source);
  }
}
