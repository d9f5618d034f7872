/*
 * Binds a ParticipantViewHolder by passing its target, finder and source to a new
 * ParticipantViewHolder_ViewBinding, which finds the views and serves as the Unbinder.
 */
package com.drabelia.viteinscrit.adapters;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ParticipantAdapter$ParticipantViewHolder_ViewBinder
  implements ViewBinder<ParticipantAdapter.ParticipantViewHolder> {
  @Override
  public Unbinder bind(final Finder finder, final ParticipantAdapter.ParticipantViewHolder target,
      Object source) {
    return new ParticipantAdapter$ParticipantViewHolder_ViewBinding<>(target, finder, source);
  }
}
