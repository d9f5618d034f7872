/*
 * Shows the activity_already_scan layout and closes the screen when alreadyScanContinue runs,
 * which the continue button triggers through the ButterKnife binding.
 */
package com.drabelia.viteinscrit.activities;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.drabelia.viteinscrit.R;

public class AlreadyScanActivity extends ViteInscritActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.activity_already_scan);
        ButterKnife.bind(this);
    }

    public void alreadyScanContinue(){
        this.finish();
    }
}
