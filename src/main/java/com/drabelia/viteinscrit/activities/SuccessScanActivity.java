/*
 * Confirmation screen for a recorded scan: it shows the participant name from EXTRA_NAME and
 * closes when continue is clicked. A missing or empty name shows an error toast and finishes
 * instead.
 */
package com.drabelia.viteinscrit.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.drabelia.viteinscrit.R;
import com.drabelia.viteinscrit.managers.ServerManager;

public class SuccessScanActivity extends ViteInscritActivity {

    /**
     * Key under which ScanActivity passes the participant name.
     */
    public final static String EXTRA_NAME = "extra_key_name";

    protected TextView participantNameTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_success_scan);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        if (intent != null && intent.hasExtra(EXTRA_NAME)) {
            String name = intent.getStringExtra(EXTRA_NAME);
            if (TextUtils.isEmpty(name)) {
                error();
            } else {
                setParticipantName(name);
            }
        } else {
            error();
        }
        // Reached even after error(), because finish() does not end onCreate, so the participant
        // sync is launched either way.
        ServerManager.launchParticipantUnsynchronizedSynchro(this, null);

    }

    /**
     * Bound to the continue view; finishing returns to the previous screen.
     */
    public void sucessScanContinue() {
        finish();
    }

    public void setParticipantName(final String name) {
        participantNameTextView.setText(name);
    }

    public void error() {
        Toast.makeText(this, R.string.activity_successScan_error_general, Toast.LENGTH_SHORT).show();
        finish();
    }

}
