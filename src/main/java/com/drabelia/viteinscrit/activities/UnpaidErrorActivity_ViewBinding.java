/*
 * Attaches a debounced click listener to the continue view that calls unpaidContinue; unbind
 * detaches the listener and drops the target.
 */
package com.drabelia.viteinscrit.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.drabelia.viteinscrit.R;

public class UnpaidErrorActivity_ViewBinding<T extends UnpaidErrorActivity> implements Unbinder {
  protected T target;

  private View view2131230850;

  public UnpaidErrorActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The view is required: binding fails if the layout lacks this id.
    view = finder.findRequiredView(source, R.id.activity_unpaid_continue, "method 'unpaidContinue'");
    view2131230850 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.unpaidContinue();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    view2131230850.setOnClickListener(null);
    view2131230850 = null;

    this.target = null;
  }
}
