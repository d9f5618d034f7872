/*
 * Wipes all local data on a background thread, first the database through
 * DataBaseManager.removeAllDatas and then the stored preferences. It then notifies the listener on
 * the UI thread. The static isRunning flag is raised when the background work starts and lowered
 * in onPostExecute, so other code can check whether a wipe is in progress.
 */
package com.drabelia.viteinscrit.asynctasks;

import android.content.Context;
import android.os.AsyncTask;

import com.drabelia.viteinscrit.managers.DataBaseManager;
import com.drabelia.viteinscrit.managers.SharePreferencesManager;

public class DisconnectAsyncTask extends AsyncTask<String, String, String> {

    private Context context;
    private Listener listener;
    public static boolean isRunning;

    public DisconnectAsyncTask(Context c, Listener listener) {
        this.context = c;
        this.listener = listener;
    }

    @Override
    protected String doInBackground(String... params) {
        synchronized (DisconnectAsyncTask.class) {
            isRunning = true;
        }
        DataBaseManager.removeAllDatas();
        SharePreferencesManager.clearAll(context);
        return null;
    }

    @Override
    protected void onPostExecute(String res) {
        super.onPostExecute(res);
        synchronized (DisconnectAsyncTask.class) {
            isRunning = false;
        }

        if (listener != null) {
            listener.onFinish();
        }
    }
    public interface Listener {
        void onFinish();
    }
}
