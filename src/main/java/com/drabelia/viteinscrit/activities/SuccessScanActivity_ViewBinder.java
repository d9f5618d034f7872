/*
 * Factory that builds a SuccessScanActivity_ViewBinding for the given target, finder and source;
 * that binding wires the name view and the continue click.
 */
package com.drabelia.viteinscrit.activities;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SuccessScanActivity_ViewBinder implements ViewBinder<SuccessScanActivity> {
  @Override public Unbinder bind(Finder finder, SuccessScanActivity target, Object source) {
    return new SuccessScanActivity_ViewBinding<>(target, finder, source);
  }
}
