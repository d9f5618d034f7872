/*
 * Builds the DetailParticipantActivity_ViewBinding that attaches the given activity to its views,
 * and returns it as the Unbinder used to clear them later.
 */
package com.drabelia.viteinscrit.activities;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class DetailParticipantActivity_ViewBinder
    implements ViewBinder<DetailParticipantActivity> {
  @Override
  public Unbinder bind(Finder finder, DetailParticipantActivity target, Object source) {
    return new DetailParticipantActivity_ViewBinding<>(target, finder, source);
  }
}
