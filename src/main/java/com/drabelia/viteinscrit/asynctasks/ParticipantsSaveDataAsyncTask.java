/*
 * Saves a list of participant responses for one event on a background thread, creating or updating
 * each participant and reporting progress as a count string along with the event title. The
 * listener's onFinish runs on the UI thread once all of them are stored.
 */
package com.drabelia.viteinscrit.asynctasks;

import android.content.Context;
import android.os.AsyncTask;

import com.drabelia.viteinscrit.api.responses.ParticipantResponse;
import com.drabelia.viteinscrit.models.Event;
import com.drabelia.viteinscrit.models.Participant;

import java.util.List;

public class ParticipantsSaveDataAsyncTask extends AsyncTask<String, String, String> {
    private Listener listener;
    private List<ParticipantResponse> participantResponseList;
    private Event event;
    public OnMessageListener mListener;

    public ParticipantsSaveDataAsyncTask(Event event, List<ParticipantResponse> participantResponseList, Listener listener, Context context) {
        this.event = event;
        this.listener = listener;
        this.participantResponseList = participantResponseList;
        // The context must implement OnMessageListener, or this cast throws ClassCastException;
        // the null check below covers only a null context.
        mListener = (OnMessageListener) context;

    }

    @Override
    protected String doInBackground(String... params) {
        if (participantResponseList != null && !participantResponseList.isEmpty()) {
            for (int i = 0; i < participantResponseList.size(); i++) {
                Participant.createOrUpdateParticipant(participantResponseList.get(i), event);
                // Progress is zero-based: for 3 responses it reports "0/3", "1/3" and "2/3", never
                // "3/3".
                if (mListener != null)
                    mListener.messageCallback(i + "/" + participantResponseList.size(), event.getTitle());
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(String res) {
        super.onPostExecute(res);
        if (listener != null) {
            listener.onFinish();
        }
    }

    public interface Listener {
        void onFinish();
    }

    public interface OnMessageListener {
        void messageCallback(String prepareDataForUser, String title);
    }

}
