/*
 * Shows the stored device name and the app's version name, and offers a disconnect action.
 * ButterKnife.bind fills the two text views and wires the disconnect button to deconnexion, so
 * initDevice runs after it. deconnexion asks for confirmation through DisconnectDialog only when
 * Step reports unsynchronized data, and otherwise calls disconnected immediately.
 */
package com.drabelia.viteinscrit.activities;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.drabelia.droidcandies.mz_ui.customfonts.MZTextView;
import com.drabelia.viteinscrit.R;
import com.drabelia.viteinscrit.managers.SharePreferencesManager;
import com.drabelia.viteinscrit.models.Step;
import com.drabelia.viteinscrit.widgets.DisconnectDialog;

public class AboutActivity extends ViteInscritActivity {

    protected TextView deviceTextView;

    protected MZTextView versionTextView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.activity_about);

        // Binding must follow setContentView because the views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);
        this.initDevice();
    }

    public void deconnexion(){
        if(Step.hasUnsynchronizedData()){
            DisconnectDialog disconnectDialog = new DisconnectDialog(this, new DisconnectDialog.CustomDialogListener() {
                @Override
                public void onPositiveBtnClick() {
                    disconnected();
                }

                // Declining leaves the session connected.
                @Override
                public void onNegativeBtnClick() {

                }
            });

            disconnectDialog.show();
        }else
            this.disconnected();

    }

    public void initDevice(){
        String deviceName = SharePreferencesManager.getDeviceName();

        // When no name is stored, the text from the layout stays as it is.
        if(deviceName != null)
            this.deviceTextView.setText(deviceName);

        this.updateVersionCodeInformation();
    }

    public void updateVersionCodeInformation(){
        PackageInfo pInfo = null;

        try {
            // Flag 0 asks only for basic package info, which includes versionName. If the lookup
            // fails, the version text is left unchanged.
            pInfo =getPackageManager().getPackageInfo(this.getPackageName(), 0);
            this.versionTextView.setText(pInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
