/*
 * Binds a PasswordLostDialog to its layout. The constructor looks up the email field into the
 * target and attaches debounced listeners so that the cancel and ask buttons call the target's two
 * click handlers. unbind clears the field and detaches both listeners, and the binding cannot be
 * used again afterwards.
 */
package com.drabelia.viteinscrit.widgets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.drabelia.droidcandies.mz_ui.customfonts.MZEditText;
import com.drabelia.viteinscrit.R;

public class PasswordLostDialog_ViewBinding<T extends PasswordLostDialog> implements Unbinder {
  protected T target;

  private View negativeButtonView;

  private View positiveButtonView;

  @UiThread
  public PasswordLostDialog_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // This throws at bind time if the email id is absent or its view is not an MZEditText. The
    // click handlers can therefore rely on the field being set.
    target.emailEditText = finder.findRequiredViewAsType(source, R.id.widget_password_email, "field 'emailEditText'", MZEditText.class);
    view = finder.findRequiredView(source, R.id.widget_password_cancel, "method 'onClickNegativeBtn'");
    negativeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNegativeBtn();
      }
    });
    view = finder.findRequiredView(source, R.id.widget_password_ask, "method 'onClickPositiveBtn'");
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
    // This guards against a second unbind, after which target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.emailEditText = null;

    negativeButtonView.setOnClickListener(null);
    negativeButtonView = null;
    positiveButtonView.setOnClickListener(null);
    positiveButtonView = null;

    this.target = null;
  }
}
