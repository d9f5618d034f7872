/*
 * Scanner screen that checks each scanned ticket against the locally stored participants of one
 * event and records the visit on the selected step. onCreate reads the event id from the intent
 * and calls updateUi, which loads the event, builds the step list and shows the counts. onResume
 * repeats updateUi and starts the camera, and onPause stops it. handleResult maps the decoded text
 * to a participant and, by registration and payment status, opens the fail, unpaid,
 * already-scanned or success screen. The detail and manual-input screens are opened with request
 * code 1 and may hand a step back through EXTRA_STEP.
 */
package com.drabelia.viteinscrit.activities;

import static com.drabelia.viteinscrit.constants.Constants.INT_TO_STRING_FORMAT;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.app.ActivityCompat;

import butterknife.ButterKnife;

import com.google.zxing.Result;
import com.drabelia.droidcandies.mz_ui.customfonts.MZButton;
import com.drabelia.droidcandies.mz_ui.customfonts.MZTextView;
import com.drabelia.viteinscrit.R;
import com.drabelia.viteinscrit.managers.DateManager;
import com.drabelia.viteinscrit.managers.PermissionManager;
import com.drabelia.viteinscrit.managers.ServerManager;
import com.drabelia.viteinscrit.managers.SharePreferencesManager;
import com.drabelia.viteinscrit.managers.SoundManager;
import com.drabelia.viteinscrit.models.Event;
import com.drabelia.viteinscrit.models.Participant;
import com.drabelia.viteinscrit.models.PaymentStatus;
import com.drabelia.viteinscrit.models.Step;

import java.util.ArrayList;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class ScanActivity extends WithStepsActivity implements ZXingScannerView.ResultHandler {

    /**
     * Key read from the incoming intent and also put on the fail screen's intent, so both sides
     * use the same string.
     */
    public final static String EXTRA_EVENT_ID = "extra_start_activity_event_id";

    protected ZXingScannerView scannerView;
    protected MZTextView scanPresentCountTextView;
    protected MZTextView scanTotalCountTextView;
    protected TextView eventTitleTextView;
    protected LinearLayout scanStepsLinearLayout;
    protected MZButton buttonManualInput;
    protected LinearLayout scanCounter;
    protected ScrollView scrollViewSteps;
    protected AppCompatImageView chevron;
    protected MZTextView selectedStepName;
    /**
     * Keeps the int default 0 when the intent has no id extra; updateUi rejects only negative
     * values, so a missing id still goes on to the event lookup.
     */
    private int eventId;
    /**
     * Reloaded on every updateUi call; a null value makes updateUi and setEventTitle close the
     * screen through error().
     */
    private Event event;

    /**
     * Key for the serialized selected step, sent to the detail and manual-input screens and read
     * back in onActivityResult.
     */
    public static final String EXTRA_STEP = "extra_step";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_scan);
        // The layout must be set before binding, because the binder looks up each view in it and
        // fails on a missing one; updateUi then needs both the bound views and eventId.
        ButterKnife.bind(this);
        initEventIdInformation();
        updateUi();

    }

    @Override
    public void handleResult(Result result) {
        // A null result, or one whose text is empty, goes to the last else: vibration, the error
        // sound and the fail screen with no reason.
        if (result != null && !TextUtils.isEmpty(result.toString())) {
            final String number = result.toString();
            // A null participant is handled like an empty scan, in the matching else further down.
            final Participant participant = Participant.getParticipantWithTicketNumberAndEvent(eventId, number);
            if (participant != null) {
                // Refused, incomplete, removed and to-control registrations all vibrate, play the
                // error sound and open the fail screen with a reason string for that status; only
                // VALIDATED can lead to a recorded scan.
                switch (participant.getRegistrationStatus()) {
                    case REFUSED:
                        SoundManager.vibrate(this);
                        SoundManager.makeSound(this, R.raw.error, null);
                        goToFailActivity(getString(R.string.registration_refused));
                        break;
                    case INCOMPLETE:
                        SoundManager.vibrate(this);
                        SoundManager.makeSound(this, R.raw.error, null);
                        goToFailActivity(getString(R.string.registration_incomplete));
                        break;
                    case REMOVED:
                        SoundManager.vibrate(this);
                        SoundManager.makeSound(this, R.raw.error, null);
                        goToFailActivity(getString(R.string.registration_removed));
                        break;
                    case TO_CONTROL:
                        SoundManager.vibrate(this);
                        SoundManager.makeSound(this, R.raw.error, null);
                        goToFailActivity(getString(R.string.registration_to_control));
                        break;
                    case VALIDATED:
                        // With no step picked yet, the step list is shown again to pick one.
                        if (stepSelected == null) {
                            showSteps(scrollViewSteps, chevron);
                            break;
                        }
                        // Fetched before the payment check, but used only when the participant has
                        // paid.
                        final Step step = Step.getRemainingStepByParticipant(participant, stepSelected.getStepId());
                        if (participant.getPaymentStatus() == PaymentStatus.PAID) {
                            if (step != null) {
                                // The scanner device name, the current time and the toSync flag
                                // are set before save(), so the stored step carries them when the
                                // sync below starts.
                                step.setScanBy(SharePreferencesManager.getDeviceName());
                                step.setScanDate(DateManager.getCurrentDate().getTime());
                                step.setToSync(true);
                                step.setParticipant(participant);
                                step.save();
                                // The sync is launched only after save(); updateUi then refreshes
                                // the present and total counts.
                                ServerManager.launchParticipantUnsynchronizedSynchro(this, null);
                                updateUi();
                                Intent intent = new Intent(ScanActivity.this, SuccessScanActivity.class);
                                // The sound, vibration and success screen happen only for a
                                // participant with a non-empty name; otherwise the scan is still
                                // saved, but no screen opens.
                                if (!TextUtils.isEmpty(participant.getName())) {
                                    SoundManager.vibrate(this);
                                    SoundManager.makeSound(this, R.raw.validation, null);
                                    intent.putExtra(SuccessScanActivity.EXTRA_NAME, participant.getName());
                                    startActivity(intent);
                                }
                            } else {
                                // A null step for a paid participant opens the already-scanned
                                // screen with the error sound.
                                Intent intent = new Intent(ScanActivity.this, AlreadyScanActivity.class);
                                SoundManager.vibrate(this);
                                SoundManager.makeSound(this, R.raw.error, null);
                                startActivity(intent);
                            }
                        } else {
                            // Validated but not PAID: the step is left untouched and the unpaid
                            // screen opens.
                            SoundManager.vibrate(this);
                            SoundManager.makeSound(this, R.raw.error, null);
                            final Intent i = new Intent(ScanActivity.this, UnpaidErrorActivity.class);
                            startActivity(i);
                        }
                        break;
                    default:
                        // Any other registration status falls back to the fail screen with no
                        // reason.
                        SoundManager.vibrate(this);
                        SoundManager.makeSound(this, R.raw.error, null);
                        goToFailActivity(null);
                }
            } else {
                SoundManager.vibrate(this);
                SoundManager.makeSound(this, R.raw.error, null);
                goToFailActivity(null);
            }
        } else {
            SoundManager.vibrate(this);
            SoundManager.makeSound(this, R.raw.error, null);
            goToFailActivity(null);
        }
        // Runs after every branch so the scanner view keeps delivering results to this handler for
        // the next ticket.
        scannerView.resumeCameraPreview(this);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            // Make sure the request was successful
            if (resultCode == RESULT_OK) {
                if (data.hasExtra(EXTRA_STEP)) {
                    setStepSelected((Step) data.getSerializableExtra(EXTRA_STEP), selectedStepName, scrollViewSteps, chevron);
                }

            }
        }
    }


    /**
     * Opens the fail screen with the event id; when the message is null, the reason extra is left
     * out entirely.
     */
    public void goToFailActivity(final String message) {
        Intent intent = new Intent(this, FailScanActivity.class);
        intent.putExtra(EXTRA_EVENT_ID, eventId);
        if (message != null) {
            intent.putExtra(FailScanActivity.EXTRA_REASON_FAIL, message);
        }
        startActivity(intent);
    }

    /**
     * Opens the event detail screen for a result and passes the current step when one is selected;
     * the reply is handled in onActivityResult.
     */
    public void goBackToList() {
        final Intent i = new Intent(ScanActivity.this, DetailEventActivity.class);

        i.putExtra(DetailEventActivity.EXTRA_EVENT_ID, eventId);
        if (stepSelected != null) {
            i.putExtra(EXTRA_STEP, stepSelected);
        }
        startActivityForResult(i, 1);
    }

    public void showHideStepsFromChevron() {
        showHideSteps();
    }

    public void showHideStepsFromHeader() {
        showHideSteps();
    }

    /**
     * Toggles on the step scroll view's current visibility: if it is visible it is hidden, and
     * otherwise it is shown. Clicks on the chevron and on the header both end here.
     */
    private void showHideSteps() {
        if (scrollViewSteps.getVisibility() == View.VISIBLE) {
            hideSteps(scrollViewSteps, chevron);
        } else {
            showSteps(scrollViewSteps, chevron);
        }
    }

    public void goBack() {
        onBackPressed();
    }

    /**
     * Same pattern as goBackToList, but for the manual ticket entry screen.
     */
    public void scanManual() {
        final Intent i = new Intent(ScanActivity.this, ManualInputActivity.class);
        i.putExtra(ManualInputActivity.EXTRA_EVENT_ID, eventId);
        if (stepSelected != null) {
            i.putExtra(EXTRA_STEP, stepSelected);
        }
        startActivityForResult(i, 1);
    }


    public void setEventTitle() {
        if (event == null) {
            error();
            return;
        }

        eventTitleTextView.setText(event.getTitle());

    }

    @Override
    public void onResume() {
        super.onResume();
        updateUi();
        scannerView.setResultHandler(this); // Register ourselves as a handler for scan results.
        scannerView.startCamera();          // Start camera on resume
    }

    @Override
    public void onPause() {
        // Pairs with startCamera in onResume, so the camera runs only while this screen is in the
        // foreground.
        super.onPause();
        scannerView.stopCamera();           // Stop camera on pause
    }


    /**
     * The -1 default applies only when the extra exists but is not an int; without the extra,
     * eventId keeps its current value.
     */
    private void initEventIdInformation() {
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra(EXTRA_EVENT_ID)) {
            eventId = intent.getIntExtra(EXTRA_EVENT_ID, -1);
        }
    }


    /**
     * Callers return right after calling this, since finish() does not stop the method that is
     * running.
     */
    public void error() {
        Toast.makeText(this, R.string.activity_scan_error_general, Toast.LENGTH_SHORT).show();
        finish();
    }

    /**
     * The event must load before prepareSteps and the counts, which both use it, and each failure
     * calls error() and stops. This runs from onCreate, from onResume and after each saved scan.
     */
    public void updateUi() {
        if (eventId < 0) {
            error();
            return;
        }

        event = Event.eventWithId(eventId);
        if (event == null) {
            error();
            return;
        }
        prepareSteps();

        // Uses request code 1 and does not wait for the answer; the rest of the update goes on
        // either way.
        if (!PermissionManager.hasCameraPermission(this)) {
            ActivityCompat.requestPermissions(ScanActivity.this,
                    new String[]{Manifest.permission.CAMERA}, 1);

        }
        // Counts are shown only once a step is selected, since both queries use its id.
        if (stepSelected != null) {
            updateCountOfTicketsUsed();
        }

        setEventTitle();
    }

    /**
     * Rebuilds the step list only while no step is selected, so a chosen step survives later
     * updateUi calls.
     */
    private void prepareSteps() {
        if (stepSelected == null) {
            ArrayList<Step> stepArrayList = Step.getStepsForAnEvent(event);
            scanStepsLinearLayout.removeAllViews();
            for (Step step : stepArrayList) {
                addStepInScrollView(scanStepsLinearLayout, step, selectedStepName, scrollViewSteps, chevron);
            }
            // With exactly one step, that step is selected automatically; with zero steps or, say,
            // three, the list is shown so one can be picked.
            if (!stepArrayList.isEmpty() && stepArrayList.size() == 1) {
                setStepSelected(stepArrayList.get(0), selectedStepName, scrollViewSteps, chevron);
            } else {
                showSteps(scrollViewSteps, chevron);
            }
        }
    }

    /**
     * The total comes from the step's ticket count and the present count from its used count, both
     * for this event, and each is formatted through INT_TO_STRING_FORMAT.
     */
    public void updateCountOfTicketsUsed() {
        scanTotalCountTextView.setText(String.format(INT_TO_STRING_FORMAT, Step.getStepTicketsCount(stepSelected.getStepId(), event)));
        scanPresentCountTextView.setText(String.format(INT_TO_STRING_FORMAT, Step.getStepTicketsUsedCount(stepSelected.getStepId(), event)));
    }
}
