/*
 * Factory that passes a ScanActivity target, the view finder and the source to a new
 * ScanActivity_ViewBinding, which does all the lookups.
 */
package com.drabelia.viteinscrit.activities;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ScanActivity_ViewBinder implements ViewBinder<ScanActivity> {
  @Override public Unbinder bind(Finder finder, ScanActivity target, Object source) {
    return new ScanActivity_ViewBinding<>(target, finder, source);
  }
}
