/*
 * Creates a DetailEventActivity_ViewBinding for the given activity and view source and returns it
 * as the Unbinder that later clears those bindings.
 */
package com.drabelia.viteinscrit.activities;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class DetailEventActivity_ViewBinder
    implements ViewBinder<DetailEventActivity> {
  @Override
  public Unbinder bind(Finder finder, DetailEventActivity target, Object source) {
    return new DetailEventActivity_ViewBinding<>(target, finder, source);
  }
}
