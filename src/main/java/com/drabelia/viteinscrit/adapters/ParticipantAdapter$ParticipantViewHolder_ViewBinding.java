/*
 * Fills the four view fields of a ParticipantViewHolder from its item layout and clears them again
 * on unbind. The holder is kept in target between the two calls.
 */
package com.drabelia.viteinscrit.adapters;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.drabelia.droidcandies.mz_ui.customfonts.MZTextView;
import com.drabelia.viteinscrit.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ParticipantAdapter$ParticipantViewHolder_ViewBinding<T extends ParticipantAdapter.ParticipantViewHolder>
  implements Unbinder {
  protected T target;

  public ParticipantAdapter$ParticipantViewHolder_ViewBinding(T target, Finder finder,
      Object source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type makes findRequiredViewAsType
    // fail, with the quoted field name in its message.
    target.photoImageView = finder
        .findRequiredViewAsType(source, R.id.detailEvent_photo, "field 'photoImageView'",
            CircleImageView.class);
    target.nameTextView = finder
        .findRequiredViewAsType(source, R.id.detailEvent_name, "field 'nameTextView'",
            TextView.class);
    target.ticketNumberTextView = finder
        .findRequiredViewAsType(source, R.id.detailEvent_ticketNumber, "field 'ticketNumberTextView'",
            TextView.class);
    target.ticketCount = finder.findRequiredViewAsType(source, R.id.detailEvent_participantTicketscount, "field 'ticketCount'", MZTextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.photoImageView = null;
    target.nameTextView = null;
    target.ticketNumberTextView = null;
    target.ticketCount = null;
    this.target = null;
  }
}
