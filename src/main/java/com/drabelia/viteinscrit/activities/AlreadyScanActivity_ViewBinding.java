/*
 * Connects AlreadyScanActivity's continue button to alreadyScanContinue through a debounced click
 * listener, and detaches it on unbind. No activity fields are set here, so unbind clears only the
 * listener, the stored button and the target. A second unbind throws because the target is already
 * null.
 */
package com.drabelia.viteinscrit.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.drabelia.viteinscrit.R;

public class AlreadyScanActivity_ViewBinding<T extends AlreadyScanActivity> implements Unbinder {
  protected T target;

  private View view2131230781;

  public AlreadyScanActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.activity_alreadyScan_continue, "method 'alreadyScanContinue'");
    view2131230781 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.alreadyScanContinue();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    view2131230781.setOnClickListener(null);
    view2131230781 = null;

    this.target = null;
  }
}
