/*
 * Deletes every participant returned by Participant.getParticipantsToDelete on a background
 * thread, then tells the listener on the UI thread. The static isRunning flag stays true from the
 * start of the background work until onPostExecute, so callers can check whether a cleanup is in
 * progress. A null list means nothing is deleted.
 */
package com.drabelia.viteinscrit.asynctasks;

import android.content.Context;
import android.os.AsyncTask;

import com.drabelia.viteinscrit.models.Participant;

import java.util.List;

public class GarbageAsyncTask extends AsyncTask<String, String, String> {

    private Context context;
    private Listener listener;
    public static boolean isRunning;

    public GarbageAsyncTask(Context c, Listener listener) {
        this.context = c;
        this.listener = listener;
    }

    @Override
    protected String doInBackground(String... params) {
        synchronized (GarbageAsyncTask.class) {
            isRunning = true;
        }
        List<Participant> participantList = Participant.getParticipantsToDelete();
        if (participantList != null) {
            for (Participant p : participantList) {
                p.delete();
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(String res) {
        super.onPostExecute(res);
        synchronized (GarbageAsyncTask.class) {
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
