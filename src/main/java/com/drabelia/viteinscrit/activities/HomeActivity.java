/*
 * Lists the stored events, sorted by date or by name and filtered by a search field, and keeps
 * them in sync with the server. A sync starts on creation or on pull-to-refresh. It fetches the
 * event list, deletes local events the server no longer returns and saves the rest in a background
 * task. It then walks the stored events one index at a time, fetching and saving each event's
 * participants before moving on to the next. When the index passes the end, the loader closes and
 * the list reloads. An invalid token triggers one re-login that restarts the whole sync with retry
 * off. Other failures show a toast and call disconnected(). Tapping an event that has participants
 * opens ScanActivity for it.
 */
package com.drabelia.viteinscrit.activities;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.drabelia.droidcandies.mz_ui.customfonts.MZButton;
import com.drabelia.droidcandies.mz_ui.others.MZClearEditText;
import com.drabelia.viteinscrit.R;
import com.drabelia.viteinscrit.adapters.EventAdapter;
import com.drabelia.viteinscrit.api.callback.ICustomAsynchronusCallBack;
import com.drabelia.viteinscrit.api.responses.EventResponse;
import com.drabelia.viteinscrit.api.responses.ParticipantResponse;
import com.drabelia.viteinscrit.asynctasks.EventSaveDataAsyncTask;
import com.drabelia.viteinscrit.asynctasks.ParticipantsSaveDataAsyncTask;
import com.drabelia.viteinscrit.managers.ServerManager;
import com.drabelia.viteinscrit.managers.SharePreferencesManager;
import com.drabelia.viteinscrit.models.Event;
import com.drabelia.viteinscrit.models.SortState;
import com.drabelia.viteinscrit.utils.Utils;
import com.drabelia.viteinscrit.widgets.CustomLoadingDialog;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class HomeActivity extends ViteInscritActivity implements ObservableScrollViewCallbacks, ParticipantsSaveDataAsyncTask.OnMessageListener, EventSaveDataAsyncTask.OnMessageListener {

    // État de tri courant
    private SortState currentSortState = SortState.DATE_ASC;
    /**
     * Each sort key keeps its own direction, so switching to date after sorting by name resumes
     * from the last date direction instead of resetting it.
     */
    private SortState lastSortStateForDate = SortState.DATE_ASC;
    private SortState lastSortStateForName = SortState.NAME_ASC;

    /**
     * Last scrollY reported by the list. It is reused when a touch ends, because
     * onUpOrCancelMotionEvent gets no position of its own.
     */
    private int scrollPosition;

    // Dialog de chargement
    private Dialog loaderDialog;

    protected Toolbar toolbar;

    protected MZButton dateButton;

    protected MZButton nameButton;

    protected LinearLayout searchLayout;

    protected ObservableRecyclerView eventListView;

    protected SwipeRefreshLayout pullToRefreshView;

    protected MZClearEditText searchFieldEditText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        ButterKnife.bind(this);

        initUi();

        // The loader must exist before this point. initUi creates it, so initUi has to run first.
        loaderDialog.show();
        getEventsFromServer(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateListContents();
    }

    /**
     * Each click flips the date direction, even when name sort is active. Starting from the
     * defaults: date gives DATE_DESC, then name gives NAME_DESC, then date gives DATE_ASC.
     */
    public void onClickFilterDate() {
        if (lastSortStateForDate == SortState.DATE_ASC) {
            lastSortStateForDate = SortState.DATE_DESC;
        } else {
            lastSortStateForDate = SortState.DATE_ASC;
        }
        updateSortState(lastSortStateForDate);
    }

    public void onClickFilterName() {
        if (lastSortStateForName == SortState.NAME_ASC) {
            lastSortStateForName = SortState.NAME_DESC;
        } else {
            lastSortStateForName = SortState.NAME_ASC;
        }
        updateSortState(lastSortStateForName);
    }

    public void onClickHomeAbout() {
        startActivity(new Intent(this, AboutActivity.class));
    }

    /**
     * Creates the loader, sets up the list, the refresh and search listeners, and applies the
     * initial date-ascending sort. That sort also installs the adapter, so the list has one before
     * the first sync ends.
     */
    public void initUi() {
        loaderDialog = CustomLoadingDialog.Companion.getDialog(this);
        setStatusBarTranslucent(true);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        eventListView.setLayoutManager(linearLayoutManager);
        eventListView.setItemAnimator(new DefaultItemAnimator());
        eventListView.setScrollViewCallbacks(this);

        // A pull-to-refresh starts a full sync with retry on, exactly as onCreate does.
        pullToRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                loaderDialog.show();
                getEventsFromServer(true);
            }
        });

        searchFieldEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The search text filters the adapter's current items on every change. Before any
                // adapter exists, typing has no effect.
                final EventAdapter eventAdapterList = (EventAdapter) eventListView.getAdapter();
                if (eventAdapterList != null) {
                    eventAdapterList.setFilter(editable.toString());
                }
            }
        });

        searchFieldEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the Done action is consumed. Other editor actions return false so that
                // default handling still runs.
                if (i == EditorInfo.IME_ACTION_DONE) {
                    searchFieldEditText.clearFocus();
                    Utils.INSTANCE.hideKeyBoard(HomeActivity.this, searchFieldEditText);
                    return true;
                }
                return false;
            }
        });

        searchFieldEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Returning false lets the back key go on to its usual handling after the field
                // loses focus.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    searchFieldEditText.clearFocus();
                }
                return false;
            }
        });

        updateSortState(SortState.DATE_ASC);
    }

    protected void setStatusBarTranslucent(boolean makeTranslucent) {
        // The translucent status flag exists only from KitKat on. On older systems this method
        // does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (makeTranslucent) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            } else {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        }
    }

    /**
     * retry decides what an invalid token does. With true it fetches a new token and restarts the
     * sync, and with false it gives up through error(). An empty body or a network error ends the
     * sync quietly without a toast.
     */
    public void getEventsFromServer(final boolean retry) {
        ServerManager.getEventsFromServer(this, new ICustomAsynchronusCallBack<List<EventResponse>>() {
            @Override
            public void onSuccess(Call<List<EventResponse>> call, Response<List<EventResponse>> response) {
                if (response.body() != null) {
                    saveEventsDataFromServer(response.body(), retry);
                } else {
                    loaderDialog.dismiss();
                    pullToRefreshView.setRefreshing(false);
                }
            }

            @Override
            public void onError(Call<List<EventResponse>> call, Response<List<EventResponse>> response) {
                error();
            }

            @Override
            public void onTokenInvalid(Call<List<EventResponse>> call, Response<List<EventResponse>> response) {
                if (retry) {
                    getNewToken();
                } else {
                    error();
                }
            }

            @Override
            public void onNetWorkError(Call<List<EventResponse>> call, Throwable t) {
                loaderDialog.dismiss();
                pullToRefreshView.setRefreshing(false);
            }
        });
    }

    /**
     * Deletes every local event whose id is missing from the server list, comparing each stored
     * event against every response. For example, stored ids 1, 2 and 3 with a response of 2 and 3
     * remove event 1.
     */
    public void saveEventsDataFromServer(List<EventResponse> eventResponseList, final boolean retry) {
        List<Event> allEvents = Event.getAll();
        for (Event event : allEvents) {
            boolean exist = false;
            for (EventResponse eventResponse : eventResponseList) {
                if (event.getEventId() == eventResponse.getEventId()) {
                    exist = true;
                }
            }
            if (!exist) {
                Event.removeEvent(event.getEventId());
            }
        }

        // With events to save, the participant pass starts only after the background save
        // finishes, because it reads the events back from storage. An empty response ends the sync
        // here.
        if (eventResponseList != null && !eventResponseList.isEmpty()) {
            new EventSaveDataAsyncTask(eventResponseList, new EventSaveDataAsyncTask.Listener() {
                @Override
                public void onFinish() {
                    List<Event> eventList = Event.getAll();
                    getParticipantsFromServer(eventList, 0, retry);
                }
            }, this).execute();
        } else {
            loaderDialog.dismiss();
            pullToRefreshView.setRefreshing(false);
        }
    }

    /**
     * Handles one event per call and recurses through the save callbacks with indice + 1. With
     * three events the calls run for indices 0, 1, 2 and 3, and only the call for 3 takes the else
     * branch that closes the loader and reloads the list.
     */
    public void getParticipantsFromServer(final List<Event> eventList, final int indice, final boolean retry) {
        if (eventList != null && indice < eventList.size()) {
            final Event event = eventList.get(indice);
            // The event's retrievedAt time is sent with the request.
            ServerManager.getParticipantsFromServer(this, event.getEventId(), event.getRetrievedAt(), new ICustomAsynchronusCallBack<List<ParticipantResponse>>() {
                @Override
                public void onSuccess(Call<List<ParticipantResponse>> call, Response<List<ParticipantResponse>> response) {
                    // A null body stops the walk here. The remaining events are not fetched and
                    // the list is not reloaded.
                    if (response.body() != null) {
                        saveParticipantsDataFromServer(eventList, indice, response.body(), retry);
                    } else {
                        loaderDialog.dismiss();
                        pullToRefreshView.setRefreshing(false);
                    }

                    // Runs right after the save starts, not after it ends, and also when the body
                    // was null, so the event's retrieval time is updated in both cases.
                    Event.updateEventRetrievedAt(event.getEventId());
                }

                @Override
                public void onError(Call<List<ParticipantResponse>> call, Response<List<ParticipantResponse>> response) {
                    error();
                }

                @Override
                public void onTokenInvalid(Call<List<ParticipantResponse>> call, Response<List<ParticipantResponse>> response) {
                    if (retry) {
                        // retry is false once the sync was restarted with a new token, so a
                        // second invalid token ends in error() instead of looping.
                        getNewToken();
                    } else {
                        error();
                    }
                }

                @Override
                public void onNetWorkError(Call<List<ParticipantResponse>> call, Throwable t) {
                    loaderDialog.dismiss();
                    pullToRefreshView.setRefreshing(false);
                }
            });
        } else {
            loaderDialog.dismiss();
            pullToRefreshView.setRefreshing(false);
            updateListContents();
        }
    }

    /**
     * The next event is requested only from the save task's onFinish, so participant saves for
     * different events never overlap.
     */
    public void saveParticipantsDataFromServer(final List<Event> eventList, final int indice, List<ParticipantResponse> participantResponseList, final boolean retry) {
        if (participantResponseList != null && !participantResponseList.isEmpty()) {
            // Resets the progress text before saving. With 120 participants it shows "0/120" in
            // the participants_sync_1_x string, and the task's messages then advance it.
            CustomLoadingDialog.Companion.changeDialogParticipantsSync(loaderDialog, getString(R.string.participants_sync_1_x, "0/" + participantResponseList.size()));
            new ParticipantsSaveDataAsyncTask(eventList.get(indice), participantResponseList, new ParticipantsSaveDataAsyncTask.Listener() {
                @Override
                public void onFinish() {
                    getParticipantsFromServer(eventList, indice + 1, retry);
                }
            }, this).execute();
        } else {
            // An empty participant list skips the save and moves straight to the next event.
            getParticipantsFromServer(eventList, indice + 1, retry);
        }
    }

    /**
     * Called by both save tasks, possibly off the main thread, so the dialog is updated through
     * runOnUiThread. A message containing "/" is a count such as "5/120" and is put into the
     * progress string. Any other message is shown as it is.
     */
    @Override
    public void messageCallback(final String message, final String eventName) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (message.contains("/")) {
                    CustomLoadingDialog.Companion.changeDialogParticipantsSync(loaderDialog, getString(R.string.participants_sync_1_x, message));
                } else {
                    CustomLoadingDialog.Companion.changeDialogParticipantsSync(loaderDialog, message);
                }
                CustomLoadingDialog.Companion.changeDialogEvent(loaderDialog, eventName);
            }
        });
    }

    /**
     * Shared failure path for every request. It stops both loading indicators before the toast,
     * then hands over to disconnected().
     */
    public void error() {
        if (loaderDialog.isShowing()) {
            loaderDialog.dismiss();
        }
        pullToRefreshView.setRefreshing(false);
        Toast.makeText(HomeActivity.this, R.string.activity_home_error_general, Toast.LENGTH_SHORT).show();
        disconnected();
    }

    /**
     * Logs in again with the stored credentials. On success it saves the token under both keys and
     * restarts the sync from the event list with retry off, so a second invalid token ends in
     * error().
     */
    public void getNewToken() {
        final String username = SharePreferencesManager.getUserName(this);
        final String password = SharePreferencesManager.getPassword(this);
        // If either credential is missing, no request is made and disconnected() runs directly,
        // without the error toast.
        if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
            ServerManager.generateTokenAction(this, username, password, true, new ServerManager.Listener() {
                @Override
                public void onGenerateTokenSuccess(String token) {
                    SharePreferencesManager.setToken(HomeActivity.this, token);
                    SharePreferencesManager.setLastToken(HomeActivity.this, token);
                    getEventsFromServer(false);
                }

                @Override
                public void onGenerateTokenFailed() {
                    error();
                }

                @Override
                public void onNetworkError() {
                    error();
                }
            });
        } else {
            disconnected();
        }
    }

    /**
     * Builds the adapter only once and later reuses it. Each call reloads its events from storage
     * in the current sort order.
     */
    public void updateListContents() {
        EventAdapter adapter = (EventAdapter) eventListView.getAdapter();
        if (adapter == null) {
            adapter = new EventAdapter(this, new ArrayList<Event>(), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clicks are ignored while a refresh is running, since the events being synced
                    // may still change.
                    if (pullToRefreshView == null || !pullToRefreshView.isRefreshing()) {
                        // The position comes from the tapped row view, because this one listener
                        // is shared by every row.
                        int clickedPosition = eventListView.getChildLayoutPosition(view);
                        EventAdapter adapter = (EventAdapter) eventListView.getAdapter();
                        if (adapter != null) {
                            Event event = adapter.getItem(clickedPosition);
                            if (event != null) {
                                // Events without a participant list count as empty. Removed
                                // participants do not count, so such an event shows a toast
                                // instead of opening the scan.
                                int count = event.participantList() == null ? 0 : event.getParticipantsCountMinusRemoved();
                                if (count == 0) {
                                    Toast.makeText(HomeActivity.this, R.string.activity_home_empty_participant, Toast.LENGTH_SHORT).show();
                                } else {
                                    Intent intent = new Intent(HomeActivity.this, ScanActivity.class);
                                    intent.putExtra(ScanActivity.EXTRA_EVENT_ID, event.getEventId());
                                    startActivity(intent);
                                }
                            }
                        }
                    }
                }
            });
        }
        // Setting the same adapter again is harmless here. The contents are refreshed by setEvents
        // on the next line.
        eventListView.setAdapter(adapter);
        adapter.setEvents(Event.getAllWithFilter(currentSortState));
    }

    /**
     * Highlights the button of the active sort key and sets its icon: picto_select for ascending,
     * picto_unselect for descending. The other button keeps its last icon. The list is then
     * reloaded with the new order.
     */
    public void updateSortState(SortState sortSate) {
        if (sortSate == SortState.DATE_ASC || sortSate == SortState.DATE_DESC) {
            dateButton.setBackgroundResource(R.drawable.activity_home_selected_button);
            nameButton.setBackgroundResource(R.drawable.activity_home_unfocus_button);
        } else if (sortSate == SortState.NAME_ASC || sortSate == SortState.NAME_DESC) {
            dateButton.setBackgroundResource(R.drawable.activity_home_unfocus_button);
            nameButton.setBackgroundResource(R.drawable.activity_home_selected_button);
        }

        switch (sortSate) {
            case DATE_ASC:
                dateButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.picto_select, 0, 0, 0);
                break;
            case DATE_DESC:
                dateButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.picto_unselect, 0, 0, 0);
                break;
            case NAME_ASC:
                nameButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.picto_select, 0, 0, 0);
                break;
            case NAME_DESC:
                nameButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.picto_unselect, 0, 0, 0);
                break;
        }


        // Stored before the reload, because updateListContents reads currentSortState to order the
        // events.
        this.currentSortState = sortSate;
        updateListContents();
    }

    /**
     * While the user is dragging, the position is only recorded. Showing or hiding the search bar
     * waits until the finger lifts or scrolling continues without a drag.
     */
    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging ) {
        scrollPosition = scrollY;
        if (!dragging) {
            Utils.INSTANCE.showOrHideLayout(searchLayout, scrollPosition);
        }
    }

    @Override
    public void onDownMotionEvent() {

    }

    /**
     * Applies the search bar visibility for the last recorded position once the touch ends.
     */
    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {
        Utils.INSTANCE.showOrHideLayout(searchLayout, scrollPosition);
    }
}
