/*
 * Base activity for the app's screens: each resume launches the sync of unsynchronized
 * participants, and disconnected runs the disconnect task behind a loading dialog and then reopens
 * the login screen.
 */
package com.drabelia.viteinscrit.activities;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.drabelia.viteinscrit.R;
import com.drabelia.viteinscrit.asynctasks.DisconnectAsyncTask;
import com.drabelia.viteinscrit.managers.ServerManager;
import com.drabelia.viteinscrit.widgets.LoaderDialog;

public class ViteInscritActivity extends AppCompatActivity {

    public void disconnected() {
        final LoaderDialog loaderDialog = new LoaderDialog(this, R.style.CustomLoading);
        loaderDialog.show();
        new DisconnectAsyncTask(this, new DisconnectAsyncTask.Listener() {
            @Override
            public void onFinish() {
                loaderDialog.dismiss();
                // finishAffinity closes this activity and those below it with the same affinity
                // before login starts, so Back does not return to the old screens.
                finishAffinity();
                final Intent i = new Intent(ViteInscritActivity.this, LoginActivity.class);
                startActivity(i);
            }
        }).execute();
    }


    @Override
    protected void onResume() {
        super.onResume();
        ServerManager.launchParticipantUnsynchronizedSynchro(this, null);
    }
}
