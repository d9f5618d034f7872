/*
 * Binds SuccessScanActivity's name view and sends debounced clicks on the continue view to
 * sucessScanContinue; unbind clears both and throws if called twice.
 */
package com.drabelia.viteinscrit.activities;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.drabelia.viteinscrit.R;

public class SuccessScanActivity_ViewBinding<T extends SuccessScanActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the continue view's listener.
   */
  private View view2131230848;

  public SuccessScanActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.participantNameTextView = finder.findRequiredViewAsType(source, R.id.activity_sucessScan_participantName, "field 'participantNameTextView'", TextView.class);
    // Looked up as a plain View because only its click is bound, not a field.
    view = finder.findRequiredView(source, R.id.activity_sucessScan_continue, "method 'sucessScanContinue'");
    view2131230848 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sucessScanContinue();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.participantNameTextView = null;

    view2131230848.setOnClickListener(null);
    view2131230848 = null;

    this.target = null;
  }
}
