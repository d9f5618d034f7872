/*
 * Gives ButterKnife its entry point for AlreadyScanActivity: bind returns a new
 * AlreadyScanActivity_ViewBinding, which does the work and serves as the Unbinder.
 */
package com.drabelia.viteinscrit.activities;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AlreadyScanActivity_ViewBinder implements ViewBinder<AlreadyScanActivity> {
  @Override public Unbinder bind(Finder finder, AlreadyScanActivity target, Object source) {
    return new AlreadyScanActivity_ViewBinding<>(target, finder, source);
  }
}
