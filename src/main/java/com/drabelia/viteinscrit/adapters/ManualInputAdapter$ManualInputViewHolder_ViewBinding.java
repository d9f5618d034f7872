/*
 * Connects a manual input row holder to its layout. It fills the photo, name and ticket number
 * fields, and routes taps on the name and validate views to onClickName and onClickValidate. The
 * two clickable views are kept so unbind can remove their listeners as well as clear the fields.
 */
package com.drabelia.viteinscrit.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.drabelia.viteinscrit.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ManualInputAdapter$ManualInputViewHolder_ViewBinding<T extends ManualInputAdapter.ManualInputViewHolder> implements Unbinder {
  protected T target;

  private View nameView;

  private View validateView;

  public ManualInputAdapter$ManualInputViewHolder_ViewBinding(final T target, Finder finder,
      Object source) {
    this.target = target;

    View view;
    target.photoImageView = finder.findRequiredViewAsType(source, R.id.manualInput_photo, "field 'photoImageView'", CircleImageView.class);
    // The name view is looked up once and serves both as the nameTextView field and as a click
    // target.
    view = finder.findRequiredView(source, R.id.manualInput_name, "field 'nameTextView' and method 'onClickName'");
    target.nameTextView = finder.castView(view, R.id.manualInput_name, "field 'nameTextView'", TextView.class);
    nameView = view;
    // The debouncing listener drops a tap that follows another too closely, so a fast double tap
    // does not call the holder twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickName();
      }
    });
    target.ticketNumberTextView = finder.findRequiredViewAsType(source, R.id.manualInput_ticketNumber, "field 'ticketNumberTextView'", TextView.class);
    view = finder.findRequiredView(source, R.id.manualInput_validate, "method 'onClickValidate'");
    validateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickValidate();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws if unbind already ran, since target is nulled at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.photoImageView = null;
    target.nameTextView = null;
    target.ticketNumberTextView = null;

    nameView.setOnClickListener(null);
    nameView = null;

    validateView.setOnClickListener(null);
    validateView = null;

    this.target = null;
  }
}
