/*
 * Connects a CheckDialog to the views of its dialog. The constructor looks up the photo and name
 * views into the target's fields and attaches debounced click listeners, which drop rapid repeat
 * taps, to the no and yes buttons; these listeners call the target's handlers. unbind reverses
 * every step once. The button views are kept in fields only so that unbind can detach their
 * listeners.
 */
package com.drabelia.viteinscrit.widgets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.drabelia.droidcandies.mz_ui.customfonts.MZTextView;
import com.drabelia.viteinscrit.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class CheckDialog_ViewBinding<T extends CheckDialog> implements Unbinder {
  protected T target;

  private View negativeButtonView;

  private View positiveButtonView;

  @UiThread
  public CheckDialog_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field, if the id is missing from the layout or the
    // view has a different type. A broken layout therefore fails as soon as the dialog is built.
    target.participantPhotoImageView = finder.findRequiredViewAsType(source, R.id.widget_check_participantPhoto, "field 'participantPhotoImageView'", CircleImageView.class);
    target.participantNameTextView = finder.findRequiredViewAsType(source, R.id.widget_check_participantName, "field 'participantNameTextView'", MZTextView.class);
    view = finder.findRequiredView(source, R.id.widget_check_no, "method 'onClickNegativeBtn'");
    negativeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNegativeBtn();
      }
    });
    view = finder.findRequiredView(source, R.id.widget_check_yes, "method 'onClickPositiveBtn'");
    positiveButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPositiveBtn();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because the first one sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.participantPhotoImageView = null;
    target.participantNameTextView = null;

    negativeButtonView.setOnClickListener(null);
    negativeButtonView = null;
    positiveButtonView.setOnClickListener(null);
    positiveButtonView = null;

    this.target = null;
  }
}
