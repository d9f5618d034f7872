/*
 * Connects ScanActivity's view fields and click handlers to its layout. The constructor looks up
 * each required view by id, casts it to the field's type and attaches debounced click listeners
 * that call scanManual, showHideStepsFromChevron, goBackToList, showHideStepsFromHeader and
 * goBack. The five clicked views are kept in private fields so unbind can detach their listeners.
 * unbind then nulls the activity's fields and drops the target, and a second call throws.
 */
package com.drabelia.viteinscrit.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.drabelia.droidcandies.mz_ui.customfonts.MZButton;
import com.drabelia.droidcandies.mz_ui.customfonts.MZTextView;
import com.drabelia.viteinscrit.R;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class ScanActivity_ViewBinding<T extends ScanActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the manual-input button so unbind can remove its listener; the other four view fields do
   * the same for the chevron, list, header and back views.
   */
  private View view2131230842;

  private View view2131230837;

  private View view2131230841;

  private View view2131230840;

  private View view2131230866;

  public ScanActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType fails at bind time if the id is missing or the view has another
    // type; the quoted text names the field in that failure message.
    target.scannerView = finder.findRequiredViewAsType(source, R.id.activity_scan_scanner, "field 'scannerView'", ZXingScannerView.class);
    target.eventTitleTextView = finder.findRequiredViewAsType(source, R.id.activity_scan_eventTitle, "field 'eventTitleTextView'", TextView.class);
    target.scanPresentCountTextView = finder.findRequiredViewAsType(source, R.id.activity_scan_actualCount, "field 'scanPresentCountTextView'", MZTextView.class);
    target.scanTotalCountTextView = finder.findRequiredViewAsType(source, R.id.activity_scan_total, "field 'scanTotalCountTextView'", MZTextView.class);
    target.scanStepsLinearLayout = finder.findRequiredViewAsType(source, R.id.activity_scan_stepsLinearLayout, "field 'scanStepsLinearLayout'", LinearLayout.class);
    // The manual-input button is both a field and a click target, so it is looked up once as a
    // plain View and then cast for the field, while the View keeps the listener.
    view = finder.findRequiredView(source, R.id.activity_scan_manualInput, "field 'buttonManualInput' and method 'scanManual'");
    target.buttonManualInput = finder.castView(view, R.id.activity_scan_manualInput, "field 'buttonManualInput'", MZButton.class);
    view2131230842 = view;
    // The debouncing listener ignores a second tap that comes right after the first, so a quick
    // double tap does not open the screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.scanManual();
      }
    });
    target.scanCounter = finder.findRequiredViewAsType(source, R.id.activity_scan_counter, "field 'scanCounter'", LinearLayout.class);
    target.scrollViewSteps = finder.findRequiredViewAsType(source, R.id.activity_scan_stepsScrollview, "field 'scrollViewSteps'", ScrollView.class);
    view = finder.findRequiredView(source, R.id.activity_scan_chevronBottom, "field 'chevron' and method 'showHideStepsFromChevron'");
    target.chevron = finder.castView(view, R.id.activity_scan_chevronBottom, "field 'chevron'", AppCompatImageView.class);
    view2131230837 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showHideStepsFromChevron();
      }
    });
    target.selectedStepName = finder.findRequiredViewAsType(source, R.id.activity_scan_stepName, "field 'selectedStepName'", MZTextView.class);
    // The list and header views carry only click handlers; no activity field holds them.
    view = finder.findRequiredView(source, R.id.activity_scan_list, "method 'goBackToList'");
    view2131230841 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goBackToList();
      }
    });
    view = finder.findRequiredView(source, R.id.activity_scan_header, "method 'showHideStepsFromHeader'");
    view2131230840 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showHideStepsFromHeader();
      }
    });
    view = finder.findRequiredView(source, R.id.btnBack, "method 'goBack'");
    view2131230866 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goBack();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call fails loudly instead of touching
    // cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.scannerView = null;
    target.eventTitleTextView = null;
    target.scanPresentCountTextView = null;
    target.scanTotalCountTextView = null;
    target.scanStepsLinearLayout = null;
    target.buttonManualInput = null;
    target.scanCounter = null;
    target.scrollViewSteps = null;
    target.chevron = null;
    target.selectedStepName = null;

    // Removing each listener drops the reference from the view back to the target that the
    // listener captured.
    view2131230842.setOnClickListener(null);
    view2131230842 = null;
    view2131230837.setOnClickListener(null);
    view2131230837 = null;
    view2131230841.setOnClickListener(null);
    view2131230841 = null;
    view2131230840.setOnClickListener(null);
    view2131230840 = null;
    view2131230866.setOnClickListener(null);
    view2131230866 = null;

    this.target = null;
  }
}
