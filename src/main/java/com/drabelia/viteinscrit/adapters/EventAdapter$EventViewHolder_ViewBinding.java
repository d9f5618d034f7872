/*
 * Fills the four text view fields of an event row holder from its layout when constructed, and
 * nulls them again on unbind.
 */
package com.drabelia.viteinscrit.adapters;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.drabelia.viteinscrit.R;

public class EventAdapter$EventViewHolder_ViewBinding<T extends EventAdapter.EventViewHolder> implements Unbinder {
  protected T target;

  public EventAdapter$EventViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from the source view
    // or has the wrong type.
    target.dateDayTextView = finder.findRequiredViewAsType(source, R.id.event_dateDay, "field 'dateDayTextView'", TextView.class);
    target.dateMonthTextView = finder.findRequiredViewAsType(source, R.id.event_dateMonth, "field 'dateMonthTextView'", TextView.class);
    target.titleTextView = finder.findRequiredViewAsType(source, R.id.event_title, "field 'titleTextView'", TextView.class);
    target.participantTextView = finder.findRequiredViewAsType(source, R.id.event_participant, "field 'participantTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.dateDayTextView = null;
    target.dateMonthTextView = null;
    target.titleTextView = null;
    target.participantTextView = null;

    this.target = null;
  }
}
