/*
 * Uploads locally scanned steps one at a time, each through ServerManager.scanParticipant, with
 * every callback starting the next upload until no unsynchronized step remains. isRunning and the
 * listener are released only by finish(), not by onPostExecute, because the chain continues in
 * network callbacks after doInBackground returns. A rejected token triggers one re-login with the
 * stored credentials and a single retry.
 */
package com.drabelia.viteinscrit.asynctasks;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.drabelia.viteinscrit.api.callback.ICustomAsynchronusCallBack;
import com.drabelia.viteinscrit.api.responses.ParticipantResponse;
import com.drabelia.viteinscrit.managers.ServerManager;
import com.drabelia.viteinscrit.managers.SharePreferencesManager;
import com.drabelia.viteinscrit.models.Participant;
import com.drabelia.viteinscrit.models.Step;

import retrofit2.Call;
import retrofit2.Response;

public class ParticipantSynchroAsyncTask extends AsyncTask<String, String, String> {

    private Context context;
    private Listener listener;
    public static boolean isRunning;

    public ParticipantSynchroAsyncTask(Context c, Listener listener) {
        this.context = c;
        this.listener = listener;
    }

    @Override
    protected String doInBackground(String... params) {
        synchronized (ParticipantSynchroAsyncTask.class) {
            isRunning = true;
        }

        // Only the first request starts here; the rest of the chain runs from callbacks.
        sendParticipantSynchroIfNeed();

        return null;
    }

    @Override
    protected void onPostExecute(String res) {
        // Does not call finish(), because requests started in doInBackground may still be pending
        // when this runs.
        super.onPostExecute(res);
    }

    public void sendParticipantSynchroIfNeed() {
        final Step unSynchroStep = Step.getOneUnsynchronizedStep();
        // Ends the whole chain, even if other unsynchronized steps exist beyond this one.
        if (unSynchroStep == null || unSynchroStep.getParticipant() == null) {
            finish();
            return;
        }

        final Participant participant = Participant.participantWithId(unSynchroStep.getParticipant().getParticipantId());
        if (participant == null) {
            finish();
            return;
        }
        sendParticipantToServer(participant, unSynchroStep, true);
    }

    private void sendParticipantToServer(final Participant participant, final Step unSynchroStep, final boolean canRetry) {
        ServerManager.scanParticipant(context, participant, unSynchroStep, new ICustomAsynchronusCallBack<ParticipantResponse>() {
            @Override
            public void onSuccess(Call<ParticipantResponse> call, Response<ParticipantResponse> response) {
                // The step is saved as not to sync before recursing, so the next lookup sees the
                // updated flag.
                unSynchroStep.setToSync(false);
                unSynchroStep.save();
                if (response.body() != null) {
                    Participant.createOrUpdateParticipant(response.body(), participant.getEvent());
                }
                sendParticipantSynchroIfNeed();
            }

            @Override
            public void onError(Call<ParticipantResponse> call, Response<ParticipantResponse> response) {
                // An error status is treated like success for the step: its flag is cleared and
                // the chain continues, but no participant data is updated.
                unSynchroStep.setToSync(false);
                unSynchroStep.save();
                sendParticipantSynchroIfNeed();
            }

            @Override
            public void onTokenInvalid(Call<ParticipantResponse> call, Response<ParticipantResponse> response) {
                // canRetry is true only on the first attempt. The resend after a new token passes
                // false, so a second rejection ends the chain instead of looping.
                if (canRetry) {
                    getNewToken(participant, unSynchroStep);
                } else {
                    finish();
                }
            }

            @Override
            public void onNetWorkError(Call<ParticipantResponse> call, Throwable e) {
                // A transport failure stops the chain and leaves the step flagged.
                finish();
            }
        });
    }

    /**
     * Re-authenticates with the credentials saved in preferences. On success it stores the new
     * token as both the current and the last token, then resends once. Missing credentials or any
     * token failure end the chain.
     */
    public void getNewToken(final Participant participant, final Step unSynchroStep) {
        String username = SharePreferencesManager.getUserName(context);
        String password = SharePreferencesManager.getPassword(context);

        if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
            ServerManager.generateTokenAction(context, username, password, true, new ServerManager.Listener() {
                @Override
                public void onGenerateTokenSuccess(String token) {
                    SharePreferencesManager.setToken(context, token);
                    SharePreferencesManager.setLastToken(context, token);
                    sendParticipantToServer(participant, unSynchroStep, false);
                }

                @Override
                public void onGenerateTokenFailed() {
                    finish();
                }

                @Override
                public void onNetworkError() {
                    finish();
                }
            });
        } else {
            finish();
        }
    }

    /**
     * Every stop path of the chain ends here, clearing isRunning and notifying the listener.
     */
    private void finish() {
        synchronized (ParticipantSynchroAsyncTask.class) {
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
