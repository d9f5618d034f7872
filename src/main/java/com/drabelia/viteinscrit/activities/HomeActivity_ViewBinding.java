/*
 * Finds HomeActivity's toolbar, event list, pull-to-refresh layout, search field, search layout
 * and the date and name buttons in the source view tree and stores them in the activity's fields.
 * It then attaches click listeners that call the activity's date filter, name filter and about
 * handlers. The views that carry listeners are also kept here so unbind can detach them. unbind
 * nulls the activity fields and listeners, drops the target and may run only once.
 */
package com.drabelia.viteinscrit.activities;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;
import com.drabelia.droidcandies.mz_ui.customfonts.MZButton;
import com.drabelia.droidcandies.mz_ui.others.MZClearEditText;
import com.drabelia.viteinscrit.R;

public class HomeActivity_ViewBinding<T extends HomeActivity> implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  protected T target;

  /**
   * Kept, like nameView and aboutView, only so unbind can remove the click listeners; the about
   * view has no matching field on the activity.
   */
  private View dateView;

  private View nameView;

  private View aboutView;

  public HomeActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup fails if the id is absent or the view has another type, and the quoted text
    // names the field in that error.
    target.toolbar = finder.findRequiredViewAsType(source, R.id.my_toolbar, "field 'toolbar'", Toolbar.class);
    target.eventListView = finder.findRequiredViewAsType(source, R.id.activity_home_recyclerView, "field 'eventListView'", ObservableRecyclerView.class);
    target.pullToRefreshView = finder.findRequiredViewAsType(source, R.id.activity_home_pull_to_refresh, "field 'pullToRefreshView'", SwipeRefreshLayout.class);
    target.searchFieldEditText = finder.findRequiredViewAsType(source, R.id.activity_home_search_field, "field 'searchFieldEditText'", MZClearEditText.class);
    View view;
    // The date view is both stored on the activity and given a click handler, so it is found once
    // here and then cast separately for the field.
    view = finder.findRequiredView(source, R.id.activity_home_date, "field 'dateButton' and method 'onClickFilterDate'");
    target.dateButton = finder.castView(view, R.id.activity_home_date, "field 'dateButton'", MZButton.class);
    dateView = view;
    // DebouncingOnClickListener ignores clicks that arrive before the previous one has been
    // handled, so a quick double tap calls onClickFilterDate once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickFilterDate();
      }
    });
    view = finder.findRequiredView(source, R.id.activity_home_name, "field 'nameButton' and method 'onClickFilterName'");
    target.nameButton = finder.castView(view, R.id.activity_home_name, "field 'nameButton'", MZButton.class);
    nameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickFilterName();
      }
    });
    target.searchLayout = finder.findRequiredViewAsType(source, R.id.activity_home_search_layout, "field 'searchLayout'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.activity_home_about, "method 'onClickHomeAbout'");
    aboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickHomeAbout();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws here instead of failing on the views that were already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.eventListView = null;
    target.pullToRefreshView = null;
    target.searchFieldEditText = null;
    target.dateButton = null;
    target.nameButton = null;
    target.searchLayout = null;

    // The listeners reach the activity through target, so removing them stops these views from
    // calling into a released activity.
    dateView.setOnClickListener(null);
    dateView = null;
    nameView.setOnClickListener(null);
    nameView = null;
    aboutView.setOnClickListener(null);
    aboutView = null;

    this.target = null;
  }
}
