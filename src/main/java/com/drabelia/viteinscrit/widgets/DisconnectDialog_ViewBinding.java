/*
 * Wires the no and yes buttons of a DisconnectDialog's layout to its onClickNegativeBtn and
 * onClickPositiveBtn through debounced click listeners, which drop rapid repeat taps. No view
 * fields are bound. The button views are held only so that unbind can remove the listeners, after
 * which this binding is spent.
 */
package com.drabelia.viteinscrit.widgets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.drabelia.viteinscrit.R;

public class DisconnectDialog_ViewBinding<T extends DisconnectDialog> implements Unbinder {
  protected T target;

  private View negativeButtonView;

  private View positiveButtonView;

  @UiThread
  public DisconnectDialog_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // If the button id is missing, this lookup throws with the handler method named in the
    // message.
    view = finder.findRequiredView(source, R.id.widget_disconnected_no, "method 'onClickNegativeBtn'");
    negativeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNegativeBtn();
      }
    });
    view = finder.findRequiredView(source, R.id.widget_disconnected_yes, "method 'onClickPositiveBtn'");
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
    // Calling unbind twice throws, because target is cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    negativeButtonView.setOnClickListener(null);
    negativeButtonView = null;
    positiveButtonView.setOnClickListener(null);
    positiveButtonView = null;

    this.target = null;
  }
}
