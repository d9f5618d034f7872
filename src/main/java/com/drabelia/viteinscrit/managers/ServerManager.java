/*
 * Wraps the app's API calls. Each request reads the saved token from SharePreferencesManager,
 * enqueues the call asynchronously and wraps the caller's ICustomAsynchronusCallBack in a
 * CustomAsynchronusCallBack. generateTokenAction turns login outcomes into the simpler Listener
 * events. launchParticipantUnsynchronizedSynchro starts the participant sync task, then a
 * GarbageAsyncTask when it finishes, and then notifies its own listener.
 */
package com.drabelia.viteinscrit.managers;

import android.content.Context;
import android.text.TextUtils;

import com.drabelia.viteinscrit.api.ApiClient;
import com.drabelia.viteinscrit.api.body.ScanParticipantBody;
import com.drabelia.viteinscrit.api.callback.CustomAsynchronusCallBack;
import com.drabelia.viteinscrit.api.callback.ICustomAsynchronusCallBack;
import com.drabelia.viteinscrit.api.responses.EventResponse;
import com.drabelia.viteinscrit.api.responses.LoginResponse;
import com.drabelia.viteinscrit.api.responses.ParticipantResponse;
import com.drabelia.viteinscrit.asynctasks.GarbageAsyncTask;
import com.drabelia.viteinscrit.asynctasks.ParticipantSynchroAsyncTask;
import com.drabelia.viteinscrit.models.Participant;
import com.drabelia.viteinscrit.models.Step;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class ServerManager {

    private ServerManager() {

    }

    public interface Listener {
        void onGenerateTokenSuccess(String token);

        void onGenerateTokenFailed();

        void onNetworkError();
    }

    /**
     * Success needs an HTTP success code, a body and a non-empty token; any other outcome reported
     * through onSuccess becomes onGenerateTokenFailed.
     */
    public static void generateTokenAction(final Context context, final String userName, final String password, final boolean loop, final Listener listener) {
        ServerManager.login(context, userName, password, new ICustomAsynchronusCallBack<LoginResponse>() {

            @Override
            public void onSuccess(Call<LoginResponse> call, Response<LoginResponse> response) {
                if (response.isSuccessful() && (response.body() != null) && !TextUtils.isEmpty(response.body().getToken())) {
                    String token = response.body().getToken();
                    listener.onGenerateTokenSuccess(token);
                } else {
                    listener.onGenerateTokenFailed();

                }
            }

            @Override
            public void onError(Call<LoginResponse> call, Response<LoginResponse> response) {
                listener.onGenerateTokenFailed();

            }

            @Override
            public void onTokenInvalid(Call<LoginResponse> call, Response<LoginResponse> response) {
                // With loop true the login is retried once with loop false, so a second
                // token-invalid answer ends in onGenerateTokenFailed and at most two login
                // requests are made.
                if (loop) {
                    ServerManager.generateTokenAction(context, userName, password, false, listener);
                } else {
                    listener.onGenerateTokenFailed();
                }
            }

            @Override
            public void onNetWorkError(Call<LoginResponse> call, Throwable t) {
                listener.onNetworkError();

            }
        });
    }

    private static void login(Context context, String userName, String password, ICustomAsynchronusCallBack<LoginResponse> callBack) {
        ApiClient.getApiClient(context).login(userName, password).enqueue(new CustomAsynchronusCallBack<LoginResponse>(callBack));
    }

    /**
     * True only when username, password and token are all non-empty in preferences; the stored
     * token is not checked against the server.
     */
    public static boolean userAlreadyConnected(Context context) {
        String username = SharePreferencesManager.getUserName(context);
        String password = SharePreferencesManager.getPassword(context);
        String token = SharePreferencesManager.getToken(context);
        return !TextUtils.isEmpty(username) && !TextUtils.isEmpty(password) && !TextUtils.isEmpty(token);
    }

    public static void getEventsFromServer(Context context, ICustomAsynchronusCallBack<List<EventResponse>> callBack) {
        String token = SharePreferencesManager.getToken(context);
        // Without a token no request is sent, and onError is called synchronously with a null call
        // and a null response, so every callback must accept nulls.
        if (TextUtils.isEmpty(token)) {
            callBack.onError(null, null);
        } else {
            ApiClient.getApiClient(context).getEvents(token).enqueue(new CustomAsynchronusCallBack<List<EventResponse>>(callBack));
        }
    }

    public static void getParticipantsFromServer(Context context, int eventId, long lastLongSynchro, ICustomAsynchronusCallBack<List<ParticipantResponse>> callBack) {
        String token = SharePreferencesManager.getToken(context);
        if (TextUtils.isEmpty(token)) {
            callBack.onError(null, null);
        } else {
            // Zero means there was no previous sync, so the full participant list is requested;
            // any other value asks only for participants since that value.
            if (lastLongSynchro == 0) {
                ApiClient.getApiClient(context).getParticipants(token, eventId).enqueue(new CustomAsynchronusCallBack<List<ParticipantResponse>>(callBack));
            } else {
                ApiClient.getApiClient(context).getParticipantsSince(token, eventId, lastLongSynchro).enqueue(new CustomAsynchronusCallBack<List<ParticipantResponse>>(callBack));
            }
        }
    }

    public static void scanParticipant(Context context, Participant participant, Step step, ICustomAsynchronusCallBack<ParticipantResponse> callBack) {
        String token = SharePreferencesManager.getToken(context);
        if (TextUtils.isEmpty(token)) {
            callBack.onError(null, null);
        } else {
            // The step's scan time in milliseconds is sent as a general-format date string through
            // DateManager.
            ApiClient.getApiClient(context).scanParticipant(token, new ScanParticipantBody(participant.getParticipantId(), DateManager.getFormattedDateFromMillis(step.getScanDate()), step.getScanBy(), step.getStepId())).enqueue(new CustomAsynchronusCallBack<ParticipantResponse>(callBack));
        }
    }


    public static void launchParticipantUnsynchronizedSynchro(final Context context, final ParticipantSynchroAsyncTask.Listener listener) {
        boolean newSynchro = false;
        // Reads ParticipantSynchroAsyncTask.isRunning while holding the lock on that class.
        synchronized (ParticipantSynchroAsyncTask.class) {
            newSynchro = !ParticipantSynchroAsyncTask.isRunning;
        }

        if (newSynchro) {
            new ParticipantSynchroAsyncTask(context, new ParticipantSynchroAsyncTask.Listener() {
                @Override
                public void onFinish() {

                    // A GarbageAsyncTask starts only when none is running, and the caller's
                    // listener is called afterwards whether or not one was started.
                    if (!GarbageAsyncTask.isRunning) {
                        new GarbageAsyncTask(context, null).execute();
                    }
                    if (listener != null) {
                        listener.onFinish();
                    }
                }
            }).execute();

        } else if (listener != null) {
            listener.onFinish();
        }

    }


}
