/*
 * Links AboutActivity's views to its fields and its click handler, and undoes those links on
 * unbind. The constructor looks up the device and version text views by id, failing if either is
 * missing or of the wrong type. It puts a debounced click listener on the disconnect button that
 * calls deconnexion.
 */
package com.drabelia.viteinscrit.activities;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.drabelia.droidcandies.mz_ui.customfonts.MZTextView;
import com.drabelia.viteinscrit.R;

public class AboutActivity_ViewBinding<T extends AboutActivity> implements Unbinder {
  protected T target;

  /**
   * The button is kept so unbind can remove its listener.
   */
  private View view2131230726;

  public AboutActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.deviceTextView = finder.findRequiredViewAsType(source, R.id.about_deviceText, "field 'deviceTextView'", TextView.class);
    target.versionTextView = finder.findRequiredViewAsType(source, R.id.activity_about_version, "field 'versionTextView'", MZTextView.class);
    view = finder.findRequiredView(source, R.id.about_deconnectButton, "method 'deconnexion'");
    view2131230726 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deconnexion();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // After the first unbind the target is null, so a second unbind throws instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.deviceTextView = null;
    target.versionTextView = null;

    view2131230726.setOnClickListener(null);
    view2131230726 = null;

    this.target = null;
  }
}
