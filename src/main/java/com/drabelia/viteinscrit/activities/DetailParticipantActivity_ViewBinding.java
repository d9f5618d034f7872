/*
 * Binds DetailParticipantActivity's view fields and click handlers to the views of a layout, and
 * later detaches them. The constructor looks up each required view through the Finder, casts it to
 * the field's type and stores it on the target. The mail text view and the back button also get
 * debounced click listeners that call onClickMail and back. Both clickable views are kept in
 * view2131230802 and view2131230866 so that unbind can remove their listeners. unbind can run once
 * per binding: it nulls every field it set, drops both listeners and forgets the target.
 */
package com.drabelia.viteinscrit.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.drabelia.viteinscrit.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class DetailParticipantActivity_ViewBinding<T extends DetailParticipantActivity> implements Unbinder {
  /**
   * unbind sets this to null, and a null value marks the bindings as already cleared.
   */
  protected T target;

  /**
   * Holds the mail view so that unbind can detach its click listener.
   */
  private View view2131230802;

  /**
   * Holds the back button view, which has no field on the target and is kept only for unbind.
   */
  private View view2131230866;

  public DetailParticipantActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Used for the two views that need a listener, because such a view must still be at hand after
    // the lookup.
    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type, and the
    // error message names the field.
    target.participantPhotoImageView = finder.findRequiredViewAsType(source, R.id.activity_detailParticipant_photo, "field 'participantPhotoImageView'", CircleImageView.class);
    target.participantNameTextView = finder.findRequiredViewAsType(source, R.id.activity_detailParticipant_participantName, "field 'participantNameTextView'", TextView.class);
    target.barCodeTextView = finder.findRequiredViewAsType(source, R.id.activity_detailParticipant_barCode, "field 'barCodeTextView'", TextView.class);
    // The mail view is looked up untyped first because it is needed twice: cast for the field, and
    // as a plain View for the listener. The description names both uses so that a missing view
    // reports both.
    view = finder.findRequiredView(source, R.id.activity_detailParticipant_mail, "field 'mailTextView' and method 'onClickMail'");
    target.mailTextView = finder.castView(view, R.id.activity_detailParticipant_mail, "field 'mailTextView'", TextView.class);
    view2131230802 = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so a double tap runs onClickMail only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMail();
      }
    });
    target.categoryTextView = finder.findRequiredViewAsType(source, R.id.activity_detailParticipant_category, "field 'categoryTextView'", TextView.class);
    target.inscriptionNumberTextView = finder.findRequiredViewAsType(source, R.id.activity_detailParticipant_inscriptionNumber, "field 'inscriptionNumberTextView'", TextView.class);
    target.inscriptionDateTextView = finder.findRequiredViewAsType(source, R.id.activity_detailParticipant_inscriptionDate, "field 'inscriptionDateTextView'", TextView.class);
    target.paymentModeTextView = finder.findRequiredViewAsType(source, R.id.activity_detailParticipant_paymentMode, "field 'paymentModeTextView'", TextView.class);
    target.amountTextView = finder.findRequiredViewAsType(source, R.id.activity_detailParticipant_amount, "field 'amountTextView'", TextView.class);
    target.purchaseOptionTextView = finder.findRequiredViewAsType(source, R.id.activity_detailParticipant_purchase_option, "field 'purchaseOptionTextView'", TextView.class);
    target.paymentStatusTextView = finder.findRequiredViewAsType(source, R.id.activity_detailParticipant_paymentStatus, "field 'paymentStatusTextView'", TextView.class);
    target.registrationStatusTextView = finder.findRequiredViewAsType(source, R.id.activity_detailParticipant_registrationStatus, "field 'registrationStatusTextView'", TextView.class);
    target.flashDateLinear = finder.findRequiredViewAsType(source, R.id.activity_detailParticipant_flashDateLinear, "field 'flashDateLinear'", LinearLayout.class);
    target.flashsLinearLayout = finder.findRequiredViewAsType(source, R.id.activity_detailParticipant_layout_flashs, "field 'flashsLinearLayout'", LinearLayout.class);
    target.purchaseOptionLinearLayout = finder.findRequiredViewAsType(source, R.id.activity_detailParticipant_purchase_option_container, "field 'purchaseOptionLinearLayout'", LinearLayout.class);
    // The back button gets no field. It is bound only for its click handler.
    view = finder.findRequiredView(source, R.id.btnBack, "method 'back'");
    view2131230866 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call to unbind fails here instead of writing into a target that has already been
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.participantPhotoImageView = null;
    target.participantNameTextView = null;
    target.barCodeTextView = null;
    target.mailTextView = null;
    target.categoryTextView = null;
    target.inscriptionNumberTextView = null;
    target.inscriptionDateTextView = null;
    target.paymentModeTextView = null;
    target.amountTextView = null;
    target.purchaseOptionTextView = null;
    target.paymentStatusTextView = null;
    target.registrationStatusTextView = null;
    target.flashDateLinear = null;
    target.flashsLinearLayout = null;
    target.purchaseOptionLinearLayout = null;

    // Listeners are removed while the stored views are still referenced. Nulling the fields first
    // would leave no view to call setOnClickListener on.
    view2131230802.setOnClickListener(null);
    view2131230802 = null;
    view2131230866.setOnClickListener(null);
    view2131230866 = null;

    this.target = null;
  }
}
