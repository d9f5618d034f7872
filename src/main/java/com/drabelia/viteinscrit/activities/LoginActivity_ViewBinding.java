/*
 * Fills LoginActivity's edit fields, blur and content layouts, scroll view and input layouts from
 * the source view tree, and hooks up three actions. The password field's editor action goes to
 * onClickActionDonePasseword, whose boolean tells the keyboard whether the action was consumed.
 * The lost-password and login views get debounced click handlers. The views with listeners are
 * kept here so unbind can detach them; unbind also clears the activity's fields and may run only
 * once.
 */
package com.drabelia.viteinscrit.activities;

import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.google.android.material.textfield.TextInputLayout;
import com.drabelia.droidcandies.mz_ui.customfonts.MZEditText;
import com.drabelia.viteinscrit.R;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  /**
   * Only views that carry listeners are stored here; the lost-password and login views have no
   * field on the activity.
   */
  private View passwordView;

  private View lostPasswordView;

  private View loginButtonView;

  public LoginActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.emailEditText = finder.findRequiredViewAsType(source, R.id.activity_login_email, "field 'emailEditText'", MZEditText.class);
    View view;
    view = finder.findRequiredView(source, R.id.activity_login_password, "field 'passwordEditText' and method 'onClickActionDonePasseword'");
    target.passwordEditText = finder.castView(view, R.id.activity_login_password, "field 'passwordEditText'", MZEditText.class);
    passwordView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        // The action id is passed through unchanged, and returning true stops the keyboard's
        // default handling of Done and Go.
        return target.onClickActionDonePasseword(actionId);
      }
    });
    target.blurLayout = finder.findRequiredViewAsType(source, R.id.blur_layout, "field 'blurLayout'", RelativeLayout.class);
    target.contentLayout = finder.findRequiredViewAsType(source, R.id.content_layout, "field 'contentLayout'", RelativeLayout.class);
    target.scrollView = finder.findRequiredViewAsType(source, R.id.login_scrollView, "field 'scrollView'", ScrollView.class);
    target.passwordLayout = finder.findRequiredViewAsType(source, R.id.activity_login_password_layout, "field 'passwordLayout'", TextInputLayout.class);
    target.emailLayout = finder.findRequiredViewAsType(source, R.id.activity_login_email_layout, "field 'emailLayout'", TextInputLayout.class);
    view = finder.findRequiredView(source, R.id.activity_login_lost_password, "method 'onClickLostPassword'");
    lostPasswordView = view;
    // Debounced, so a quick double tap opens one lost-password dialog rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickLostPassword();
      }
    });
    view = finder.findRequiredView(source, R.id.login_button, "method 'onClickLogin'");
    loginButtonView = view;
    // The debouncing keeps a double tap from starting two login requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickLogin();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws here instead of failing on views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.emailEditText = null;
    target.passwordEditText = null;
    target.blurLayout = null;
    target.contentLayout = null;
    target.scrollView = null;
    target.passwordLayout = null;
    target.emailLayout = null;

    ((TextView) passwordView).setOnEditorActionListener(null);
    passwordView = null;
    // Detaching the listeners stops these views from calling into the activity after release.
    lostPasswordView.setOnClickListener(null);
    lostPasswordView = null;
    loginButtonView.setOnClickListener(null);
    loginButtonView = null;

    this.target = null;
  }
}
