/*
 * Gives ButterKnife a way to bind event row holders: bind wraps the target holder in a binding
 * object that fills its views and later clears them.
 */
package com.drabelia.viteinscrit.adapters;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class EventAdapter$EventViewHolder_ViewBinder implements ViewBinder<EventAdapter.EventViewHolder> {
  @Override
  public Unbinder bind(Finder finder, EventAdapter.EventViewHolder target, Object source) {
    return new EventAdapter$EventViewHolder_ViewBinding<>(target, finder, source);
  }
}
