/*
 * Shows the participants of one event who still have the selected step remaining, lets the user
 * filter them by name, and records a participant's attendance by hand after a confirmation dialog.
 * onCreate reads the event id and optional step from the intent, then updateUI loads the event,
 * builds the step picker, wires the list, search and pull-to-refresh, and fills the adapter. A
 * pull-to-refresh fetches participants, runs the unsynchronized-participant synchro, then saves
 * the fetched list and calls updateUI again, so updateUI must tolerate repeated calls. An invalid
 * token triggers one token renewal and one retried fetch; most other failures show a toast and
 * finish the activity.
 */
package com.drabelia.viteinscrit.activities;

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

import butterknife.ButterKnife;

import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.google.android.material.textfield.TextInputLayout;
import com.drabelia.droidcandies.mz_ui.customfonts.MZTextView;
import com.drabelia.droidcandies.mz_ui.others.MZClearEditText;
import com.drabelia.viteinscrit.R;
import com.drabelia.viteinscrit.adapters.ManualInputAdapter;
import com.drabelia.viteinscrit.api.callback.ICustomAsynchronusCallBack;
import com.drabelia.viteinscrit.api.responses.ParticipantResponse;
import com.drabelia.viteinscrit.asynctasks.ParticipantSynchroAsyncTask;
import com.drabelia.viteinscrit.asynctasks.ParticipantsSaveDataAsyncTask;
import com.drabelia.viteinscrit.managers.DateManager;
import com.drabelia.viteinscrit.managers.ServerManager;
import com.drabelia.viteinscrit.managers.SharePreferencesManager;
import com.drabelia.viteinscrit.managers.SoundManager;
import com.drabelia.viteinscrit.models.Event;
import com.drabelia.viteinscrit.models.Participant;
import com.drabelia.viteinscrit.models.PaymentStatus;
import com.drabelia.viteinscrit.models.StatusParticipant;
import com.drabelia.viteinscrit.models.Step;
import com.drabelia.viteinscrit.utils.Utils;
import com.drabelia.viteinscrit.widgets.CheckDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Implements the observable RecyclerView scroll callbacks so that scrolling the list shows or
 * hides the search field; stepSelected, setStepSelected, showSteps, hideSteps, addStepInScrollView
 * and disconnected are inherited from WithStepsActivity.
 */
public class ManualInputActivity extends WithStepsActivity implements ObservableScrollViewCallbacks {

    /**
     * Intent key for the event id; without it eventId stays -1 and updateUI calls error(), which
     * closes the screen.
     */
    public static final String EXTRA_EVENT_ID = "extra_key_event_id";
    /**
     * Intent key for the selected Step, read in initEventIdInformation and also used for the
     * result extra set in onBackPressed.
     */
    public static final String EXTRA_STEP = "extra_step";

    // views are bound by ManualInputActivity_ViewBinding
    protected MZTextView eventTitleTextView;

    protected ScrollView scrollViewSteps;
    protected LinearLayout scanStepsLinearLayout;
    protected AppCompatImageView chevron;
    protected MZTextView selectedStepName;

    protected MZClearEditText searchEditText;

    protected MZTextView informationTextView;

    protected TextInputLayout searchLayout;

    protected ObservableRecyclerView participantListView;

    protected SwipeRefreshLayout pullToRefreshView;

    private Event event;

    /**
     * -1 means no event id was given; any negative value makes updateUI call error().
     */
    private int eventId = -1;
    /**
     * Last vertical offset reported by onScrollChanged, reused by onUpOrCancelMotionEvent once a
     * drag ends.
     */
    private int scrollPosition;
    /**
     * The search field's watcher, replaced on each updateUI run.
     */
    private TextWatcher searchWatcher;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manual_input);
        // Binding must come before initEventIdInformation, because setStepSelected there works on
        // the bound step views.
        ButterKnife.bind(this);
        initEventIdInformation();
        updateUI();
    }

    private void initEventIdInformation() {
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra(EXTRA_EVENT_ID))
            eventId = intent.getIntExtra(EXTRA_EVENT_ID, -1);

        if (intent != null && intent.hasExtra(EXTRA_STEP)) {
            // The step is applied before updateUI, so prepareSteps already sees stepSelected set
            // and does not open the step list for an event with several steps.
            setStepSelected((Step) intent.getSerializableExtra(EXTRA_STEP), selectedStepName, scrollViewSteps, chevron);
        }
    }


    public void back() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // stepSelected may be null when no step was chosen; the result is still RESULT_OK.
        intent.putExtra(EXTRA_STEP, stepSelected);
        setResult(RESULT_OK, intent);
        finish();
    }


    /**
     * Runs from onCreate and again after each saved refresh; each run re-sets the layout manager,
     * search listeners and refresh listener, while updateListContents reuses the adapter already
     * attached.
     */
    public void updateUI() {

        // control event id
        if (eventId < 0) {
            error();
            return;
        }

        event = Event.eventWithId(eventId);

        // control event
        if (event == null) {
            error();
            return;
        }

        // Steps are prepared before the list is filled because updateListContents only loads
        // participants when stepSelected is set, which prepareSteps does itself for a single-step
        // event.
        prepareSteps();

        // init RecyclerView
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        participantListView.setLayoutManager(layoutManager);
        participantListView.setItemAnimator(new DefaultItemAnimator());
        participantListView.setScrollViewCallbacks(this);

        setEventTitle();
        bindSearchEditText();
        initPullToRefresh();
        updateListContents();
    }

    /*
    *
    * UI
    *
    * */

    public void bindSearchEditText() {

        searchEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Returning false leaves the back key unconsumed, so normal back handling still
                // runs after the focus is cleared.
                if (keyCode == KeyEvent.KEYCODE_BACK) searchEditText.clearFocus();

                return false;
            }
        });

        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Only the Done action is consumed here; other IME actions return false and keep
                // their default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    searchEditText.clearFocus();
                    Utils.INSTANCE.hideKeyBoard(ManualInputActivity.this, searchEditText);
                    return true;
                }
                return false;
            }
        });


        // filter the list on each change
        searchEditText.removeTextChangedListener(searchWatcher);
        // Removing the previous watcher first keeps a single filtering watcher on the field, even
        // though this method runs again on every updateUI.
        searchEditText.addTextChangedListener(searchWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                ManualInputAdapter adapter = (ManualInputAdapter) participantListView.getAdapter();
                // The null check covers text changes that arrive before updateListContents has
                // attached an adapter.
                if (adapter != null)
                    adapter.setFilter(s.toString());
            }
        });
    }


    public void initPullToRefresh() {

        pullToRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // true allows one token renewal and a retried fetch if the server reports an
                // invalid token.
                getParticipantsFromServer(true);
            }
        });
    }

    public void getParticipantsFromServer(final boolean retry) {

        // Sends the event's retrievedAt value along with its id; after a successful response that
        // value is refreshed through Event.updateEventRetrievedAt.
        ServerManager.getParticipantsFromServer(this, event.getEventId(), event.getRetrievedAt(), new ICustomAsynchronusCallBack<List<ParticipantResponse>>() {
            @Override
            public void onSuccess(Call<List<ParticipantResponse>> call, Response<List<ParticipantResponse>> response) {
                if (response.body() != null)
                    saveParticipantDataFromServer(response.body());
                // The spinner is stopped here even though the save started above continues in the
                // background; that save stops it again when it finishes.
                pullToRefreshView.setRefreshing(false);
                Event.updateEventRetrievedAt(event.getEventId());
            }


            @Override
            public void onError(Call<List<ParticipantResponse>> call, Response<List<ParticipantResponse>> response) {
                // error() finishes the activity, so the refresh indicator is not reset on this
                // path.
                error();
            }

            @Override
            public void onTokenInvalid(Call<List<ParticipantResponse>> call, Response<List<ParticipantResponse>> response) {
                // retry is false on the call made from getNewToken, so a second invalid token ends
                // in error() instead of renewing again.
                if (retry)
                    getNewToken();
                else
                    error();
            }

            @Override
            public void onNetWorkError(Call<List<ParticipantResponse>> call, Throwable t) {
                // A network failure only stops the spinner; the activity stays open and the list
                // keeps its current items.
                pullToRefreshView.setRefreshing(false);
            }
        });
    }


    /**
     * The unsynchronized-participant synchro runs first, and the fetched list is saved only from
     * its onFinish callback; a null or empty list skips the save, so neither the spinner reset nor
     * updateUI happens on that path.
     */
    public void saveParticipantDataFromServer(final List<ParticipantResponse> participantList) {
        ServerManager.launchParticipantUnsynchronizedSynchro(this, new ParticipantSynchroAsyncTask.Listener() {
            @Override
            public void onFinish() {
                if (participantList != null && !participantList.isEmpty()) {
                    ParticipantsSaveDataAsyncTask.Listener listener = new ParticipantsSaveDataAsyncTask.Listener() {
                        @Override
                        public void onFinish() {
                            pullToRefreshView.setRefreshing(false);
                            // updateUI reloads the event and rebuilds the steps and the list from
                            // the data just saved.
                            updateUI();
                        }
                    };
                    new ParticipantsSaveDataAsyncTask(event, participantList, listener, null).execute();
                }
            }
        });
    }

    public void setEventTitle() {

        if (event == null) {
            error();
            return;
        }

        eventTitleTextView.setText(event.getTitle());
    }


    /**
     * Shows a general error toast and finishes; callers return right after, as the screen is
     * closing.
     */
    public void error() {
        Toast.makeText(this, R.string.activity_manualInput_error_general, Toast.LENGTH_SHORT).show();
        finish();
    }

    public void updateListContents() {
        // The adapter is created once with an empty list and reused on later calls, which only
        // replace its items; with no step selected its items are left as they are.
        ManualInputAdapter adapter = (ManualInputAdapter) participantListView.getAdapter();
        if (adapter == null)
            adapter = new ManualInputAdapter(this, new ArrayList<>(), new ManualInputAdapter.Listener() {
                @Override
                public void onParticipantInfo(View v) {
                    // Taps are ignored while a refresh runs, since the list may be rebuilt by
                    // updateUI once the save finishes.
                    if (pullToRefreshView == null || !pullToRefreshView.isRefreshing())
                        onClickParticipantInfoList(v);
                }

                @Override
                public void onValidateParticipant(View v) {
                    if (pullToRefreshView == null || !pullToRefreshView.isRefreshing())
                        onClickParticipantItemList(v);
                }
            });

        // set adapter
        participantListView.setAdapter(adapter);

        // get participant
        if (stepSelected != null) {
            // Only participants of this event who still have the selected step remaining are
            // listed.
            List<Participant> participantList = Participant.getParticipantsWithThisStepRemaining(stepSelected.getStepId(), eventId);
            //Orderby name
            Collections.sort(participantList, new Comparator<Participant>() {
                // In the unnamed branch, Boolean.compare(false, true) is -1, so an unnamed p1
                // sorts before a named p2, and two unnamed entries compare equal.
                @Override
                public int compare(Participant p1, Participant p2) {
                    // A participant with no name sorts before any name.
                    if (p1 == null || TextUtils.isEmpty(p1.getName()) || p2 == null || TextUtils.isEmpty(p2.getName()))
                        return Boolean.compare(p1 != null && !TextUtils.isEmpty(p1.getName()), p2 != null && !TextUtils.isEmpty(p2.getName()));
                    // Named entries compare on their upper-case forms, so "alice" and "Bob" become
                    // "ALICE" and "BOB" and alice sorts first regardless of case.
                    return p1.getName().toUpperCase().compareTo(p2.getName().toUpperCase());
                }
            });

            // remove duplicated participants
            participantList = Utils.INSTANCE.distinctParticipant(participantList);

            // set items into adapter
            adapter.setParticipants(participantList);

            // An empty list shows the information text and makes the search field unfocusable, as
            // there is nothing to filter.
            if (!participantList.isEmpty()) {
                informationTextView.setVisibility(View.GONE);
                searchEditText.setFocusable(true);
                searchEditText.setFocusableInTouchMode(true);
            } else {
                informationTextView.setVisibility(View.VISIBLE);
                searchEditText.setFocusable(false);
                searchEditText.setFocusableInTouchMode(false);
            }
        }
    }


    public void onClickParticipantItemList(View view) {
        if (stepSelected != null) {
            // The tapped row's layout position in the RecyclerView is resolved to a participant
            // through the adapter.
            final int itemPosition = participantListView.getChildLayoutPosition(view);

            ManualInputAdapter adapter = (ManualInputAdapter) participantListView.getAdapter();
            if (adapter != null) {
                Participant participant = adapter.getItem(itemPosition);
                // A participant without a status or without a name counts as an error, which
                // closes the screen instead of opening the dialog.
                if (participant != null && participant.getStatus() != null && !TextUtils.isEmpty(participant.getName())) {
                    CheckDialog dialog = new CheckDialog(this, participant.getName(), participant.getImage(), new CheckDialog.CustomDialogListener() {
                        @Override
                        public void onPositiveBtnClick() {
                            // The activity finishes before the result screen starts, so going back
                            // from that screen does not return to this list.
                            finish();

                            Intent intent;
                            // test payment status
                            if (participant.getPaymentStatus() == PaymentStatus.PAID) {
                                switch (participant.getRegistrationStatus()) {
                                    // validated
                                    case VALIDATED:
                                        // The participant is marked present and saved before the
                                        // remaining step is looked up, so it stays present even
                                        // when no step is found and the fail screen opens.
                                        participant.setStatus(StatusParticipant.PRESENT);
                                        participant.setScanBy(SharePreferencesManager.getDeviceName());
                                        participant.setScanDate(DateManager.getCurrentDate().getTime());
                                        participant.save();
                                        // find good step to validate
                                        Step step = Step.getRemainingStepByParticipant(participant, stepSelected.getStepId());
                                        // validate step
                                        if (step != null) {
                                            // The found step records device and date, is flagged
                                            // for synchronisation with the participant attached,
                                            // and is then pushed by launching the synchro without
                                            // a listener.
                                            step.setScanBy(SharePreferencesManager.getDeviceName());
                                            step.setScanDate(DateManager.getCurrentDate().getTime());
                                            step.setToSync(true);
                                            step.setParticipant(participant);
                                            step.save();
                                            ServerManager.launchParticipantUnsynchronizedSynchro(ManualInputActivity.this, null);
                                            SoundManager.vibrate(ManualInputActivity.this);
                                            SoundManager.makeSound(ManualInputActivity.this, R.raw.validation, null);
                                            // start success scan activity
                                            intent = new Intent(ManualInputActivity.this, SuccessScanActivity.class);
                                            intent.putExtra(SuccessScanActivity.EXTRA_NAME, participant.getName());
                                        } else {
                                            SoundManager.vibrate(ManualInputActivity.this);
                                            SoundManager.makeSound(ManualInputActivity.this, R.raw.error, null);
                                            // No remaining step for this participant: the fail
                                            // screen gets only the event id, without a reason
                                            // extra.
                                            intent = new Intent(ManualInputActivity.this, FailScanActivity.class);
                                            intent.putExtra(FailScanActivity.EXTRA_EVENT_ID, eventId);
                                        }
                                        break;

                                    // refused
                                    case REFUSED:
                                        SoundManager.vibrate(ManualInputActivity.this);
                                        SoundManager.makeSound(ManualInputActivity.this, R.raw.error, null);
                                        intent = new Intent(ManualInputActivity.this, FailScanActivity.class);
                                        // Refused, to-control, incomplete and removed
                                        // registrations each open the fail screen with their own
                                        // reason string; the default case sends no reason.
                                        intent.putExtra(FailScanActivity.EXTRA_REASON_FAIL, getString(R.string.registration_refused));
                                        intent.putExtra(FailScanActivity.EXTRA_EVENT_ID, eventId);
                                        break;

                                    // to control
                                    case TO_CONTROL:
                                        SoundManager.vibrate(ManualInputActivity.this);
                                        SoundManager.makeSound(ManualInputActivity.this, R.raw.error, null);
                                        intent = new Intent(ManualInputActivity.this, FailScanActivity.class);
                                        intent.putExtra(FailScanActivity.EXTRA_REASON_FAIL, getString(R.string.registration_to_control));
                                        intent.putExtra(FailScanActivity.EXTRA_EVENT_ID, eventId);
                                        break;

                                    // incomplete
                                    case INCOMPLETE:
                                        SoundManager.vibrate(ManualInputActivity.this);
                                        SoundManager.makeSound(ManualInputActivity.this, R.raw.error, null);
                                        intent = new Intent(ManualInputActivity.this, FailScanActivity.class);
                                        intent.putExtra(FailScanActivity.EXTRA_REASON_FAIL, getString(R.string.registration_incomplete));
                                        intent.putExtra(FailScanActivity.EXTRA_EVENT_ID, eventId);
                                        break;

                                    // removed
                                    case REMOVED:
                                        SoundManager.vibrate(ManualInputActivity.this);
                                        SoundManager.makeSound(ManualInputActivity.this, R.raw.error, null);
                                        intent = new Intent(ManualInputActivity.this, FailScanActivity.class);
                                        intent.putExtra(FailScanActivity.EXTRA_REASON_FAIL, getString(R.string.registration_removed));
                                        intent.putExtra(FailScanActivity.EXTRA_EVENT_ID, eventId);
                                        break;

                                    default:
                                        SoundManager.vibrate(ManualInputActivity.this);
                                        SoundManager.makeSound(ManualInputActivity.this, R.raw.error, null);
                                        intent = new Intent(ManualInputActivity.this, FailScanActivity.class);
                                        intent.putExtra(FailScanActivity.EXTRA_EVENT_ID, eventId);
                                        break;
                                }
                            } else {
                                // unpaid
                                SoundManager.vibrate(ManualInputActivity.this);
                                SoundManager.makeSound(ManualInputActivity.this, R.raw.error, null);
                                intent = new Intent(ManualInputActivity.this, UnpaidErrorActivity.class);
                            }

                            // start activity
                            startActivity(intent);
                        }

                        @Override
                        public void onNegativeBtnClick() {
                            // nothing to do
                        }
                    });
                    dialog.show();

                } else {
                    error();
                }
            }
        }
    }

    public void onClickParticipantInfoList(View view) {

        // Resolves the tapped row in the same way as onClickParticipantItemList; a null
        // participant ends in error().
        final int itemPosition = participantListView.getChildLayoutPosition(view);

        ManualInputAdapter adapter = (ManualInputAdapter) participantListView.getAdapter();
        if (adapter != null) {
            Participant participant = adapter.getItem(itemPosition);
            if (participant == null) {
                error();
                return;
            }

            Intent intent = new Intent(this, DetailParticipantActivity.class);
            // Only the participant id is passed to the detail screen.
            intent.putExtra(DetailParticipantActivity.EXTRA_PARTICIPANT_ID, participant.getParticipantId());
            startActivity(intent);
        }
    }


    /*
    *
    * TOKEN
    *
    * */

    public void getNewToken() {

        // The stored credentials are reused to request a new token; if either is empty,
        // disconnected() runs instead of the request.
        String username = SharePreferencesManager.getUserName(ManualInputActivity.this);
        String password = SharePreferencesManager.getPassword(ManualInputActivity.this);

        // anti NPE
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
            disconnected();
            return;
        }

        // get new token
        ServerManager.generateTokenAction(this, username, password, true, new ServerManager.Listener() {
            @Override
            public void onGenerateTokenSuccess(String token) {
                // The new token is stored both as the current and as the last token before the
                // fetch is retried with retry set to false.
                SharePreferencesManager.setToken(ManualInputActivity.this, token);
                SharePreferencesManager.setLastToken(ManualInputActivity.this, token);
                getParticipantsFromServer(false);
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
    }


    /*
     * SCROLL VIEW
     */
    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
        // Recorded on every change so that onUpOrCancelMotionEvent can apply the final offset
        // after a drag.
        scrollPosition = scrollY;

        // During a drag the search field is left as is; it only reacts to scroll changes reported
        // while not dragging.
        if (!dragging)
            Utils.INSTANCE.showOrHideLayout(searchLayout, scrollPosition);
    }

    @Override
    public void onDownMotionEvent() {

    }

    /**
     * The chevron and header click handlers, wired in ManualInputActivity_ViewBinding, both end in
     * the same toggle.
     */
    public void showHideStepsFromChevron() {
        showHideSteps();
    }

    public void showHideStepsFromHeader() {
        showHideSteps();
    }

    private void showHideSteps() {

        // The toggle depends only on the current visibility of the step scroll view.
        if (scrollViewSteps.getVisibility() == View.VISIBLE)
            hideSteps(scrollViewSteps, chevron);
        else
            showSteps(scrollViewSteps, chevron);
    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {

        // Applies the last recorded offset once the touch ends, since onScrollChanged skips the
        // update while dragging.
        Utils.INSTANCE.showOrHideLayout(searchLayout, scrollPosition);
    }

    /**
     * Runs on every updateUI; removing all step views first keeps them from being added twice.
     */
    private void prepareSteps() {

        ArrayList<Step> steps = Step.getStepsForAnEvent(event);

        scanStepsLinearLayout.removeAllViews();
        for (Step step : steps) {
            addStepInScrollView(scanStepsLinearLayout, step, selectedStepName, scrollViewSteps, chevron);
        }

        // An event with exactly one step selects it automatically; otherwise, including an event
        // with no steps, the step list is opened only when no step is selected yet.
        if (!steps.isEmpty() && steps.size() == 1) {
            setStepSelected(steps.get(0), selectedStepName, scrollViewSteps, chevron);
        } else if (stepSelected == null) {
            showSteps(scrollViewSteps, chevron);
        }
    }
}
