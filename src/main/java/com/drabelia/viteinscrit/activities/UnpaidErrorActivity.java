/*
 * Screen shown after scanning a validated but unpaid participant; it only binds its layout, and
 * the continue click, through unpaidContinue, closes it.
 */
package com.drabelia.viteinscrit.activities;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.drabelia.viteinscrit.R;

public class UnpaidErrorActivity extends ViteInscritActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_unpaid_error_scan);
        ButterKnife.bind(this);
    }

    public void unpaidContinue() {
        finish();
    }



}
