/*
 * Connects a DetailEventActivity to its layout. The constructor looks up each required view by id,
 * stores it in the activity's fields, and attaches click listeners that call goBack,
 * showHideStepsFromChevron and showHideStepsFromHeader. The three clickable views are kept so
 * unbind can detach their listeners, and unbind nulls every field the constructor filled. unbind
 * may run once only; a second call throws because target is already cleared.
 */
package com.drabelia.viteinscrit.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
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

// Generated code from Butter Knife. Do not modify!
public class DetailEventActivity_ViewBinding<T extends DetailEventActivity> implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Holds the chevron view so unbind can remove its click listener.
   */
  private View view3421e277;

  /**
   * Holds the back button view so unbind can remove its click listener.
   */
  private View view2466d550;

  /**
   * Holds the header view so unbind can remove its click listener.
   */
  private View view26e89695;

  public DetailEventActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.eventTitleTextView = finder.findRequiredViewAsType(source, R.id.activity_detailEvent_eventTitle, "field 'eventTitleTextView'", TextView.class);
    target.searchEditText = finder.findRequiredViewAsType(source, R.id.activity_detailEvent_search, "field 'searchEditText'", MZClearEditText.class);
    target.searchLayout = finder.findRequiredViewAsType(source, R.id.activity_detailEvent_textInput, "field 'searchLayout'", TextInputLayout.class);
    target.participantListView = finder.findRequiredViewAsType(source, R.id.activity_detailEvent_recyclerView, "field 'participantListView'", ObservableRecyclerView.class);
    target.pullToRefreshView = finder.findRequiredViewAsType(source, R.id.activity_detailEvent_pull_to_refresh, "field 'pullToRefreshView'", SwipeRefreshLayout.class);
    target.scrollViewSteps = finder.findRequiredViewAsType(source, R.id.activity_detailEvent_scrollview, "field 'scrollViewSteps'", ScrollView.class);
    target.scanStepsLinearLayout = finder.findRequiredViewAsType(source, R.id.activity_detailEvent_stepsLinearLayout, "field 'scanStepsLinearLayout'", LinearLayout.class);
    // The chevron is both a bound field and a click target, so it is found once and then cast to
    // its type.
    view = finder.findRequiredView(source, R.id.activity_detailEvent_chevronBottom, "field 'chevron' and method 'showHideStepsFromChevron'");
    target.chevron = finder.castView(view, R.id.activity_detailEvent_chevronBottom, "field 'chevron'", AppCompatImageView.class);
    view3421e277 = view;
    // Butter Knife's debouncing listener drops rapid repeat clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showHideStepsFromChevron();
      }
    });
    target.selectedStepName = finder.findRequiredViewAsType(source, R.id.activity_detailEvent_stepName, "field 'selectedStepName'", MZTextView.class);
    // The back button and the header are not stored on the activity; only their listeners are set.
    view = finder.findRequiredView(source, R.id.btnBack, "method 'goBack'");
    view2466d550 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goBack();
      }
    });
    view = finder.findRequiredView(source, R.id.activity_detailEvent_header, "method 'showHideStepsFromHeader'");
    view26e89695 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showHideStepsFromHeader();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since the fields and listeners below are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.eventTitleTextView = null;
    target.searchEditText = null;
    target.searchLayout = null;
    target.participantListView = null;
    target.pullToRefreshView = null;
    target.scrollViewSteps = null;
    target.scanStepsLinearLayout = null;
    target.chevron = null;
    target.selectedStepName = null;

    view3421e277.setOnClickListener(null);
    view3421e277 = null;
    view2466d550.setOnClickListener(null);
    view2466d550 = null;
    view26e89695.setOnClickListener(null);
    view26e89695 = null;

    this.target = null;
  }
}
