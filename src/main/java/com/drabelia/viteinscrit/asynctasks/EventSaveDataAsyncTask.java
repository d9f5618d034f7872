/*
 * Stores a list of event responses on a background thread. Each event is created or updated, then
 * its steps are rebuilt from the response, and a progress message goes to the context for each
 * step. The listener's onFinish runs on the UI thread after all events are processed.
 */
package com.drabelia.viteinscrit.asynctasks;

import android.content.Context;
import android.os.AsyncTask;

import com.drabelia.viteinscrit.api.responses.EventResponse;
import com.drabelia.viteinscrit.models.Event;
import com.drabelia.viteinscrit.models.Step;

import java.util.List;

public class EventSaveDataAsyncTask extends AsyncTask<String, String, String> {
    private Listener listener;
    private List<EventResponse> eventResponseList;
    public OnMessageListener mListener;

    public EventSaveDataAsyncTask(List<EventResponse> eventResponseList, Listener listener, Context context) {
        this.listener = listener;
        this.eventResponseList = eventResponseList;
        // The context must implement OnMessageListener, otherwise this cast throws
        // ClassCastException while the task is being built.
        mListener = (OnMessageListener) context;
    }

    @Override
    protected String doInBackground(String... params) {
        if (eventResponseList != null && !eventResponseList.isEmpty()) {

            for (int i = 0; i < eventResponseList.size(); i++) {
                Event event = Event.createOrUpdateEvent(eventResponseList.get(i));
                Step.removeStepWithEvent(event);

                // stepList is read after removeStepWithEvent, so the duplicate check below sees
                // only the steps that call leaves attached to the event.
                List<Step> stepList = Step.getStepsForAnEvent(event);

                for (int k = 0; k < eventResponseList.get(i).getSteps().size(); k++) {


                    if (stepList != null && !stepList.isEmpty()) {
                        boolean isExist = false;
                        // A response step is created only if no remaining step has the same step
                        // id; the loop does not stop at the first match.
                        for (Step s : stepList) {
                            if (s.getStepId() == eventResponseList.get(i).getSteps().get(k).getStepId()) {
                                isExist = true;
                            }
                        }
                        if (!isExist) {
                            Step.createStepForEvent(eventResponseList.get(i).getSteps().get(k), event);
                        }
                    } else {
                        Step.createStepForEvent(eventResponseList.get(i).getSteps().get(k), event);
                    }

                    // Called once per response step from the background thread, so the listener
                    // runs off the UI thread and must not touch views directly.
                    mListener.messageCallback("Préparation des étapes", event.getTitle());
                }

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
