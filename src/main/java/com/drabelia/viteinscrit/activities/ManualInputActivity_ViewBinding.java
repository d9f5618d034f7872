/*
 * Connects ManualInputActivity's view fields and click handlers to the views of its layout, and
 * undoes that on unbind. The constructor looks up each view by id with required lookups, stores it
 * on the target, and attaches debounced click listeners that call back, showHideStepsFromChevron
 * or showHideStepsFromHeader. The three clickable views are kept in fields so unbind can remove
 * their listeners; unbind clears all ten view fields on the target and throws
 * IllegalStateException if called a second time.
 */
package com.drabelia.viteinscrit.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;
import com.google.android.material.textfield.TextInputLayout;
import com.drabelia.droidcandies.mz_ui.customfonts.MZTextView;
import com.drabelia.droidcandies.mz_ui.others.MZClearEditText;
import com.drabelia.viteinscrit.R;

/**
 * Generic over T so that it accepts any subclass of ManualInputActivity; target becomes null after
 * unbind.
 */
public class ManualInputActivity_ViewBinding<T extends ManualInputActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind can remove the chevron's click listener.
   */
  private View chevronView;

  private View backView;

  private View headerView;

  public ManualInputActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Reused for each clickable view between its lookup and the attaching of its listener.
    View view;
    target.eventTitleTextView = finder.findRequiredViewAsType(source, R.id.activity_manualInput_eventTitle, "field 'eventTitleTextView'", MZTextView.class);
    target.searchEditText = finder.findRequiredViewAsType(source, R.id.activity_manualInput_search, "field 'searchEditText'", MZClearEditText.class);
    target.informationTextView = finder.findRequiredViewAsType(source, R.id.activity_manualInput_informations, "field 'informationTextView'", MZTextView.class);
    target.participantListView = finder.findRequiredViewAsType(source, R.id.activity_manualInput_recyclerView, "field 'participantListView'", ObservableRecyclerView.class);
    target.pullToRefreshView = finder.findRequiredViewAsType(source, R.id.activity_manualInput_pull_to_refresh, "field 'pullToRefreshView'", SwipeRefreshLayout.class);
    target.searchLayout = finder.findRequiredViewAsType(source, R.id.activity_manualInput_search_layout, "field 'searchLayout'", TextInputLayout.class);
    target.scrollViewSteps = finder.findRequiredViewAsType(source, R.id.activity_manualInput_scrollview, "field 'scrollViewSteps'", ScrollView.class);
    target.scanStepsLinearLayout = finder.findRequiredViewAsType(source, R.id.activity_manualInput_stepsLinearLayout, "field 'scanStepsLinearLayout'", LinearLayout.class);
    // The chevron is both a field and a click target, so it is found once as a plain View and then
    // cast to AppCompatImageView for the field.
    view = finder.findRequiredView(source, R.id.activity_manualInput_chevronBottom, "field 'chevron' and method 'showHideStepsFromChevron'");
    target.chevron = finder.castView(view, R.id.activity_manualInput_chevronBottom, "field 'chevron'", AppCompatImageView.class);
    chevronView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showHideStepsFromChevron();
      }
    });
    target.selectedStepName = finder.findRequiredViewAsType(source, R.id.activity_manualInput_stepName, "field 'selectedStepName'", MZTextView.class);
    // The back button and the header have no field on the activity; only their click handlers are
    // bound.
    view = finder.findRequiredView(source, R.id.btnBack, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = finder.findRequiredView(source, R.id.activity_manualInput_header, "method 'showHideStepsFromHeader'");
    headerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showHideStepsFromHeader();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target is set to null at the end of the first unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.eventTitleTextView = null;
    target.searchEditText = null;
    target.informationTextView = null;
    target.participantListView = null;
    target.pullToRefreshView = null;
    target.searchLayout = null;
    target.scrollViewSteps = null;
    target.scanStepsLinearLayout = null;
    target.chevron = null;
    target.selectedStepName = null;

    // Listeners are removed so that these views no longer call into the activity after unbind.
    chevronView.setOnClickListener(null);
    chevronView = null;
    backView.setOnClickListener(null);
    backView = null;
    headerView.setOnClickListener(null);
    headerView = null;

    this.target = null;
  }
}
