/*
 * Shows one event's participants for a chosen scan step, and lets the user pick the step, search
 * the list, refresh from the server and open a participant. onCreate binds the views, reads the
 * event id and the optional step from the Intent, then runs updateUI. updateUI loads the Event,
 * wires the search and refresh listeners, builds the step panel through setEventTitle and fills
 * the list through updateListContents. A pull to refresh fetches from the server, saves the result
 * through two background tasks and reruns updateUI, so the listeners and the adapter are rebuilt
 * each time. Pressing back hands the inherited stepSelected back to the caller.
 */
package com.drabelia.viteinscrit.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.google.android.material.textfield.TextInputLayout;
import com.drabelia.droidcandies.mz_ui.customfonts.MZTextView;
import com.drabelia.droidcandies.mz_ui.others.MZClearEditText;
import com.drabelia.viteinscrit.R;
import com.drabelia.viteinscrit.adapters.ParticipantAdapter;
import com.drabelia.viteinscrit.api.callback.ICustomAsynchronusCallBack;
import com.drabelia.viteinscrit.api.responses.ParticipantResponse;
import com.drabelia.viteinscrit.asynctasks.ParticipantSynchroAsyncTask;
import com.drabelia.viteinscrit.asynctasks.ParticipantsSaveDataAsyncTask;
import com.drabelia.viteinscrit.managers.ServerManager;
import com.drabelia.viteinscrit.managers.SharePreferencesManager;
import com.drabelia.viteinscrit.models.Event;
import com.drabelia.viteinscrit.models.Participant;
import com.drabelia.viteinscrit.models.Step;
import com.drabelia.viteinscrit.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The activity class which contains the detail of an event
 */
public class DetailEventActivity extends WithStepsActivity implements ObservableScrollViewCallbacks {

    /**
     * Keys used in the Intent extras
     */
    public static final String EXTRA_EVENT_ID = "extra_key_event_id";
    /**
     * The same key is read from the launching Intent and written into the result Intent on back,
     * so the caller receives the step the user ended on.
     */
    public static final String EXTRA_STEP = "extra_step";

    /**
     * binding views
     */
    @BindView(R.id.activity_detailEvent_eventTitle)
    protected TextView eventTitleTextView;
    @BindView (R.id.activity_detailEvent_search)
    protected MZClearEditText searchEditText;
    @BindView (R.id.activity_detailEvent_textInput)
    protected TextInputLayout searchLayout;
    @BindView (R.id.activity_detailEvent_recyclerView)
    protected ObservableRecyclerView participantListView;
    @BindView (R.id.activity_detailEvent_pull_to_refresh)
    protected SwipeRefreshLayout pullToRefreshView;
    @BindView (R.id.activity_detailEvent_scrollview)
    protected ScrollView scrollViewSteps;
    @BindView (R.id.activity_detailEvent_stepsLinearLayout)
    protected LinearLayout scanStepsLinearLayout;
    @BindView (R.id.activity_detailEvent_chevronBottom)
    protected AppCompatImageView chevron;
    @BindView (R.id.activity_detailEvent_stepName)
    protected MZTextView selectedStepName;

    /**
     * Attributes used for the UI
     */
    private int eventId = -1;
    /**
     * Loaded in updateUI from eventId. eventId stays at -1 when the Intent lacks the extra, which
     * is how updateUI detects a missing id.
     */
    private Event event;
    /**
     * Last y reported by onScrollChanged; onUpOrCancelMotionEvent reuses it because it gets no
     * position of its own.
     */
    private int scrollPosition;
    /**
     * The search field's watcher, replaced on each updateUI run.
     */
    private TextWatcher searchWatcher;

    /**
     * Binding must come first because initEventIdInformation may pass the bound step views to
     * setStepSelected, and updateUI needs eventId set before it loads the event.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_event);
        ButterKnife.bind(this);
        initEventIdInformation();
        updateUI();
    }

    @OnClick (R.id.btnBack)
    public void goBack() {
       onBackPressed();
    }

    /**
     * Always reports RESULT_OK, even when no step was picked; in that case the step extra holds
     * null.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();

        intent.putExtra(EXTRA_STEP, stepSelected);

        // Return the selected step to the previous activity
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Init the event information of this event in order to update the UI
     */
    private void initEventIdInformation() {
        // A missing id leaves eventId at -1, so updateUI shows the error and closes. The step
        // extra is optional and, when present, is applied to the step header views before updateUI
        // runs.
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra(EXTRA_EVENT_ID)) {
            eventId = intent.getIntExtra(EXTRA_EVENT_ID, -1);
        }

        if (intent != null && intent.hasExtra(EXTRA_STEP)) {

            setStepSelected((Step) intent.getSerializableExtra(EXTRA_STEP), selectedStepName, scrollViewSteps, chevron);
       }
    }

    /**
     * Update the ui
     */
    public void updateUI() {

        //Init the event in order to do action on it
        if (eventId < 0) {
            // The return stops the setup from continuing on an activity that error() has already
            // asked to finish.
            error();
            return;
        } else {
            // Reloaded on every updateUI run, so the rerun after a save sees the event as it is at
            // that point.
            event = Event.eventWithId(eventId);
        }

        if (event == null) {
            error();
            return;
        }

        // Returning false leaves the back key unconsumed, so it still reaches the activity after
        // the search field drops focus.
        searchEditText.setOnKeyListener (new View.OnKeyListener() {
            @Override
            public boolean onKey (View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    searchEditText.clearFocus();
                }
                return false;
            }
        });

        //define the editor action listener, if a user click on ok or go
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Done action is consumed. Any other action returns false so the editor's
                // default handling still applies.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    searchEditText.clearFocus();
                    Utils.INSTANCE.hideKeyBoard(DetailEventActivity.this, searchEditText);
                    return true;
                }
                return false;
            }
        });

        //Define the recycler view
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        // A fresh layout manager is attached on every run. The scroll callbacks feed
        // onScrollChanged and the motion handlers further down.
        participantListView.setLayoutManager(layoutManager);
        participantListView.setItemAnimator(new DefaultItemAnimator());
        participantListView.setScrollViewCallbacks(this);

        //Set the title
        setEventTitle();

        //Detect the text change for the event
        searchEditText.removeTextChangedListener(searchWatcher);
        // Together with the removal just above, this keeps exactly one watcher on the field
        // however many times updateUI runs; without the removal, each refresh would stack another
        // filter callback.
        searchEditText.addTextChangedListener(searchWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                /**
                 * Not implemented
                 */
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                /**
                 * Not implemented
                 */
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Filters whichever adapter is current, since updateListContents installs a new
                // one on each run; the null check covers the case where no adapter is set.
                ParticipantAdapter adapter = (ParticipantAdapter) participantListView.getAdapter();
                if (adapter != null) {
                    adapter.setFilter(s.toString());
                }
            }
        });

        // Passing true allows one token renewal and retry if the server rejects the token.
        pullToRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getParticipantsFromServer(true);
            }
        });

        updateListContents();
    }

    /**
     * The chevron and the header both toggle the same step panel.
     */
    @OnClick (R.id.activity_detailEvent_chevronBottom)
    public void showHideStepsFromChevron() {
        showHideSteps();
    }

    @OnClick (R.id.activity_detailEvent_header)
    public void showHideStepsFromHeader() {
        showHideSteps();
    }

    /**
     * Hide or show the step for the selectio panel
     */
    private void showHideSteps() {
        //See if it is displayed
        if (scrollViewSteps.getVisibility() == View.VISIBLE) {
            hideSteps(scrollViewSteps, chevron);
        } else {
            showSteps(scrollViewSteps, chevron);
        }
    }

    /**
     * recuperate the participants of this event from the server
     */
    public void getParticipantsFromServer(final boolean _canRecallingServerIfTokenIsInvalid) {
        // Sends the event id together with its stored retrieval time. On success the body is saved
        // in the background, but the spinner stops and the retrieval time is updated at once,
        // before that save finishes.
        ServerManager.getParticipantsFromServer(this,
                event.getEventId(),
                event.getRetrievedAt(),
                new ICustomAsynchronusCallBack<List<ParticipantResponse>>() {
                    @Override
                    public void onSuccess(Call<List<ParticipantResponse>> call, Response<List<ParticipantResponse>> response) {

                        if (response.body() != null) {

                            //Save the all data from the server
                            saveParticipantDataFromServer(response.body());
                        }

                        //end the refreshing
                        pullToRefreshView.setRefreshing(false);
                        Event.updateEventRetrievedAt(event.getEventId());
                    }

                    @Override
                    public void onError(Call<List<ParticipantResponse>> call, Response<List<ParticipantResponse>> response) {
                        // error() shows a toast and closes the activity.
                        error();
                    }

                    @Override
                    public void onTokenInvalid(Call<List<ParticipantResponse>> call, Response<List<ParticipantResponse>> response) {
                        // The flag bounds retries to one, because getNewToken calls back with
                        // false. Example: call(true), invalid token, new token, call(false),
                        // invalid again, error(), with no loop.
                        if (_canRecallingServerIfTokenIsInvalid) {
                            getNewToken();
                        } else {
                            error();
                        }
                    }

                    @Override
                    public void onNetWorkError(Call<List<ParticipantResponse>> call, Throwable t) {
                        // A network failure only stops the spinner; the screen and its current
                        // list stay as they are.
                        pullToRefreshView.setRefreshing(false);
                    }
                });
    }

    /**
     * Save participant from the server and save them in the local database
     *
     * @param _participantList
     */
    public void saveParticipantDataFromServer(final List<ParticipantResponse> _participantList) {
        // Runs in two stages: the unsynchronized-participant synchro runs first, and only in its
        // onFinish does the save task store the server list. A null or empty list skips the save,
        // so no updateUI rerun follows.
        ServerManager.launchParticipantUnsynchronizedSynchro(this, new ParticipantSynchroAsyncTask.Listener() {
            @Override
            public void onFinish() {
                if (_participantList != null && !_participantList.isEmpty()) {
                    new ParticipantsSaveDataAsyncTask(event, _participantList, new ParticipantsSaveDataAsyncTask.Listener() {
                        @Override
                        public void onFinish() {
                            //Stop refreshing
                            pullToRefreshView.setRefreshing(false);
                            // Rerunning updateUI rebuilds the steps and a new adapter so that the
                            // saved participants appear.
                            updateUI();
                        }
                    }, null).execute();
                }
            }
        });
    }

    /**
     * Steps are rebuilt before the title is set; a null event closes the screen instead.
     */
    public void setEventTitle() {
        if (event == null) {
            error();
            return;
        }

        //Show steps that can be selected
        prepareSteps();
        eventTitleTextView.setText(event.getTitle());
    }

    /**
     * Shared failure path. finish() only schedules the close, so each caller returns or ends right
     * after calling this.
     */
    public void error() {
        Toast.makeText(this, R.string.activity_detailEvent_error_general, Toast.LENGTH_SHORT).show();
        finish();
    }

    /**
     * Update the list content
     */
    public void updateListContents() {
        // The adapter starts empty and is filled only when a step is selected; with no step the
        // list stays blank. A new adapter is built on every updateUI run.
        ParticipantAdapter adapter = new ParticipantAdapter(this, new ArrayList<Participant>(), stepSelected, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Taps are ignored while a refresh is running, because the list may be about to be
                // replaced.
                if (pullToRefreshView != null && pullToRefreshView.isRefreshing()) {
                    return;
                }


                // The tapped row's layout position is used as the index into the current adapter.
                int itemPosition = participantListView.getChildLayoutPosition(v);
                ParticipantAdapter adapter = (ParticipantAdapter) participantListView.getAdapter();
                if (adapter != null) {
                    Participant participant = adapter.getItem(itemPosition);
                    if (participant != null) {
                        Intent intent = new Intent(DetailEventActivity.this, DetailParticipantActivity.class);
                        intent.putExtra(DetailParticipantActivity.EXTRA_PARTICIPANT_ID, participant.getParticipantId());
                        startActivity(intent);
                    }
                }
            }
        });

        participantListView.setAdapter(adapter);

        if (stepSelected != null) {
            // Only participants of this event who have the selected step are listed.
            List<Participant> participants = Participant.getParticipantsWithThisStep(stepSelected.getStepId(), eventId);

            // The sort ignores case by upper-casing both names, so "alice" comes before "Bob"
            // ("ALICE" < "BOB"). A null participant or an empty name sorts before any name.
            Collections.sort(participants, new Comparator<Participant>() {
                @Override
                public int compare(final Participant object1, final Participant object2) {
                    if (object1 != null && !TextUtils.isEmpty(object1.getName()) && object2 != null && !TextUtils.isEmpty(object2.getName())) {
                        return object1.getName().toUpperCase().compareTo(object2.getName().toUpperCase());
                    } else {
                        // Two unusable entries compare as equal, since Boolean.compare(false,
                        // false) is 0.
                        return Boolean.compare(object1 != null && !TextUtils.isEmpty(object1.getName()), object2 != null && !TextUtils.isEmpty(object2.getName()));
                    }
                }
            });


            adapter.setParticipants(participants);
        }
    }

    /**
     * Get a token
     */
    public void getNewToken() {
        // Renewal uses the stored user name and password. If either is empty, disconnected() is
        // called and no request is made.
        final String username = SharePreferencesManager.getUserName(this);
        final String pwd = SharePreferencesManager.getPassword(this);

        if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(pwd)) {
            ServerManager.generateTokenAction(this, username, pwd, true, new ServerManager.Listener() {
                @Override
                public void onGenerateTokenSuccess(String token) {
                    //Save the token that has been generated
                    SharePreferencesManager.setToken(DetailEventActivity.this, token);
                    SharePreferencesManager.setLastToken(DetailEventActivity.this, token);

                    //Check for Users updates with a new token
                    getParticipantsFromServer(false);
                }

                @Override
                public void onGenerateTokenFailed() {
                    // A failed renewal or a network error closes the screen.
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
     * Scroll the layout
     *
     * @param y           y scroll value
     * @param firstScroll first scroll
     * @param dragging    is dragging
     */
    @Override
    public void onScrollChanged(int y, boolean firstScroll, boolean dragging) {

        // While the user is dragging, the search field is left alone; it is updated when the drag
        // stops or on the up or cancel event.
        scrollPosition = y;
        if (!dragging) {
            Utils.INSTANCE.showOrHideLayout(searchLayout, scrollPosition);
        }
    }

    /**
     * On motion event
     */
    @Override
    public void onDownMotionEvent() {
        /**
         * Not implemented
         */
    }

    /**
     * On cancel or up motion event, show or hide button
     * @param state Scroll state
     */
    @Override
    public void onUpOrCancelMotionEvent(ScrollState state) {
        Utils.INSTANCE.showOrHideLayout(searchLayout, scrollPosition);
    }

    /**
     * Clears and refills the step panel from the event's steps. A single step is selected
     * automatically; otherwise the panel opens only when no step is chosen yet. Example: 3 steps
     * with stepSelected null shows the panel; 3 steps with a step passed in the Intent leaves it
     * as is; 0 steps with none chosen shows an empty panel.
     */
    private void prepareSteps(){
        ArrayList<Step> steps = Step.getStepsForAnEvent(event);
        // Clearing first avoids duplicate rows, since this runs on every updateUI pass.
        scanStepsLinearLayout.removeAllViews();
        for (Step step : steps) {

            addStepInScrollView(scanStepsLinearLayout, step, selectedStepName, scrollViewSteps, chevron);
        }

        if (!steps.isEmpty() && steps.size() == 1) {
            setStepSelected(steps.get(0), selectedStepName, scrollViewSteps, chevron);
        } else {
            if (stepSelected == null) {
                showSteps(scrollViewSteps, chevron);
            }
        }
    }

}
