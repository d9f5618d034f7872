/*
 * Connects FailScanActivity's reason text field and its retry and manual-input buttons to the
 * layout, and undoes this in unbind. Neither button has a field on the target. Their views are
 * kept only so that unbind can remove the debounced click listeners that call retry and
 * goToManualInput. unbind throws if it runs a second time on the same binding.
 */
package com.drabelia.viteinscrit.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.drabelia.droidcandies.mz_ui.customfonts.MZTextView;
import com.drabelia.viteinscrit.R;

public class FailScanActivity_ViewBinding<T extends FailScanActivity> implements Unbinder {
  protected T target;

  private View view2131230811;

  private View view2131230810;

  public FailScanActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Throws if the view is missing or is not an MZTextView.
    target.tvReasonFail = finder.findRequiredViewAsType(source, R.id.tvReasonFail, "field 'tvReasonFail'", MZTextView.class);
    view = finder.findRequiredView(source, R.id.activity_failScan_retry, "method 'retry'");
    view2131230811 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.retry();
      }
    });
    view = finder.findRequiredView(source, R.id.activity_failScan_manualInput, "method 'goToManualInput'");
    view2131230810 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToManualInput();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvReasonFail = null;

    // Listeners are cleared before the stored views are dropped, since the views are needed for
    // the call.
    view2131230811.setOnClickListener(null);
    view2131230811 = null;
    view2131230810.setOnClickListener(null);
    view2131230810 = null;

    this.target = null;
  }
}
