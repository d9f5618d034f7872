/*
 * Creates the ManualInputActivity_ViewBinding for a target and source, which binds the views and
 * returns the Unbinder that releases them.
 */
package com.drabelia.viteinscrit.activities;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ManualInputActivity_ViewBinder implements ViewBinder<ManualInputActivity> {
  @Override public Unbinder bind(Finder finder, ManualInputActivity target, Object source) {
    return new ManualInputActivity_ViewBinding<>(target, finder, source);
  }
}
