/*
 * Factory that builds an UnpaidErrorActivity_ViewBinding for the given target, finder and source,
 * which binds the continue click.
 */
package com.drabelia.viteinscrit.activities;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UnpaidErrorActivity_ViewBinder implements ViewBinder<UnpaidErrorActivity> {
  @Override public Unbinder bind(Finder finder, UnpaidErrorActivity target, Object source) {
    return new UnpaidErrorActivity_ViewBinding<>(target, finder, source);
  }
}
