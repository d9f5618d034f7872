/*
 * Screen shown after a failed scan. It shows the failure reason passed in the intent and offers to
 * go back or to switch to manual input for the same event. onCreate binds the views before reading
 * the extras, because the reason is written into tvReasonFail, which only the bind sets.
 */
package com.drabelia.viteinscrit.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.drabelia.droidcandies.mz_ui.customfonts.MZTextView;
import com.drabelia.viteinscrit.R;

public class FailScanActivity extends ViteInscritActivity {

    public static final String EXTRA_EVENT_ID = "extra_start_activity_event_id";
    public static final String EXTRA_REASON_FAIL = "extra_reason_fail";

    // Event Id qui peut être récupéré en Extra
    private int eventId;

    protected MZTextView tvReasonFail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fail_scan);
        ButterKnife.bind(this);

        // Must run after ButterKnife.bind, or tvReasonFail is still null when the reason text is
        // set.
        initEventIdInformation();
    }

    public void retry() {
        // Closing this screen lets the one below it resume, so the user can try the scan again.
        finish();
    }

    public void goToManualInput() {
        // -1 appears only when the extra exists but holds no int. A missing extra leaves eventId
        // at its default 0, which passes this check.
        if (eventId < 0) {
            error();
        } else {
            // Lancer l'activité où l'on va pouvoir faire une saisi manuelle
            this.finish();
            // finish() only schedules the close, so the intent below still starts. Pressing back
            // on the manual input screen then skips this screen.
            Intent intent = new Intent(this, ManualInputActivity.class);
            // The manual input screen reads the id under its own key, which differs from
            // EXTRA_EVENT_ID.
            intent.putExtra(ManualInputActivity.EXTRA_EVENT_ID, this.eventId);
            this.startActivity(intent);
        }
    }

    private void initEventIdInformation() {
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra(EXTRA_EVENT_ID)) {
            eventId = intent.getIntExtra(EXTRA_EVENT_ID, -1);
        }

        if (intent != null && intent.hasExtra(EXTRA_REASON_FAIL)) {
            final String reason = intent.getStringExtra(EXTRA_REASON_FAIL);
            this.tvReasonFail.setText(reason);
        }
    }

    public void error() {
        // Shows the general error toast and closes the screen, returning to the one below.
        Toast.makeText(this, R.string.activity_failScan_error_general, Toast.LENGTH_SHORT).show();
        this.finish();
    }
}
