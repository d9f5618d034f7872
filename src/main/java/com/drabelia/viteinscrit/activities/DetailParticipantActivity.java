/*
 * Shows one stored participant's profile and registration details, and lets the user email them.
 * onCreate binds the views and reads the participant id from the Intent. onResume then runs
 * updateUi, which reloads the participant and fills every field, so returning to the screen shows
 * current data. A missing id, a missing participant, or an empty name or email shows a toast and
 * closes the activity through error().
 */
package com.drabelia.viteinscrit.activities;

import static com.drabelia.viteinscrit.constants.Constants.EMAIL_FORMAT;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drabelia.droidcandies.mz_ui.customfonts.MZTextView;
import com.drabelia.viteinscrit.R;
import com.drabelia.viteinscrit.managers.DateManager;
import com.drabelia.viteinscrit.managers.PicassoManager;
import com.drabelia.viteinscrit.models.Participant;
import com.drabelia.viteinscrit.models.PaymentStatus;
import com.drabelia.viteinscrit.models.RegistrationStatus;
import com.drabelia.viteinscrit.models.Step;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

/**
 * The activity class which contains the detail of a participant
 */
public class DetailParticipantActivity extends ViteInscritActivity {

    /**
     * Key used in the Intent extras
     */
    public static final String EXTRA_PARTICIPANT_ID = "extra_key_participant_id";

    /**
     * binding views
     */
    @BindView(R.id.activity_detail_participantAvatarImageView)
    protected CircleImageView participantPhotoImageView;
    @BindView(R.id.activity_detail_participantNameTextView)
    protected TextView participantNameTextView;
    @BindView(R.id.activity_detail_participantMailTextView)
    protected TextView mailTextView;
    @BindView(R.id.activity_detail_registration_barcode)
    protected TextView barCodeTextView;
    @BindView(R.id.activity_detail_registration_numberTextView)
    protected TextView inscriptionNumberTextView;
    @BindView(R.id.activity_detail_registration_dateTextView)
    protected TextView inscriptionDateTextView;
    @BindView(R.id.activity_detail_registration_paymentModeTextView)
    protected TextView paymentModeTextView;
    @BindView(R.id.activity_detail_registration_amountTextView)
    protected TextView amountTextView;
    @BindView(R.id.activity_detail_registration_paymentStatusTextView)
    protected TextView paymentStatusTextView;
    @BindView(R.id.activity_detail_registration_registrationStatusTextView)
    protected TextView registrationStatusTextView;
    @BindView(R.id.activity_detail_registration_categoryTextView)
    protected TextView categoryTextView;
    @BindView(R.id.activity_detail_pourchaseOptionLinearLayout)
    protected LinearLayout purchaseOptionLinearLayout;
    @BindView(R.id.activity_detail_registration_purchaseOptionTextView)
    protected TextView purchaseOptionTextView;
    @BindView(R.id.activity_detail_participant_flash_linear)
    protected LinearLayout flashDateLinear;
    @BindView(R.id.activity_detail_participant_flashsLinearLayout)
    protected LinearLayout flashsLinearLayout;

    /**
     * Attributes used for the UI
     */
    private int participantId = -1;
    /**
     * Reloaded on each onResume; onClickMail reads it, so it holds whatever updateUi last loaded.
     */
    private Participant participant;

    /**
     * Only reads the id here; the views are filled in onResume, which always follows onCreate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_participant);
        ButterKnife.bind(this);
        initPartcipantIdInformation();
    }


    @OnClick(R.id.btnBack)
    protected void back() {
        onBackPressed();
    }

    /**
     * Refreshing here means the data is reloaded whenever the screen comes back to the front, for
     * example after the mail chooser closes.
     */
    @Override
    protected void onResume() {
        super.onResume();
        updateUi();
    }

    /**
     * Init the participant id from the intent in order to update the UI
     */
    private void initPartcipantIdInformation() {
        // A missing extra leaves participantId at -1, which updateUi treats as an error.
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra(EXTRA_PARTICIPANT_ID)) {
            participantId = intent.getIntExtra(EXTRA_PARTICIPANT_ID, -1);
        }
    }

    /**
     * Update the UI
     */
    protected void updateUi() {

        //Init the participant in order to do action on it
        if (participantId < 0) {
            error();
            return;
        } else {
            participant = Participant.participantWithId(participantId);
        }

        // Name and email are required because both are written straight into views below; the
        // email's length also bounds the underline span.
        if (participant == null || TextUtils.isEmpty(participant.getEmail()) || TextUtils.isEmpty(participant.getName())) {
            error();
            return;
        }

        //Display the picture
        if (!TextUtils.isEmpty(participant.getImage())) {
            String pictureUrl = participant.getImage();
            // A non-empty image path is appended to the server base read from the
            // viteinscrit.server system property, which has a built-in default. An empty path
            // keeps the placeholder.
            if (!TextUtils.isEmpty(pictureUrl))
                pictureUrl = System.getProperty("viteinscrit.server", "https://registration.example/") + pictureUrl;

            if (!TextUtils.isEmpty(pictureUrl)) {
                PicassoManager.loadImage(this, pictureUrl, participantPhotoImageView, R.drawable.placeholder_medium);
            } else {
                participantPhotoImageView.setImageResource(R.drawable.placeholder_medium);
            }
        } else {
            participantPhotoImageView.setImageResource(R.drawable.placeholder_medium);
        }

        //Set the name
        participantNameTextView.setText(participant.getName());


        //Set the mail underlined
        SpannableString content = new SpannableString(participant.getEmail());
        // The span covers the whole address, from index 0 to its length.
        content.setSpan(new UnderlineSpan(), 0, participant.getEmail().length(), 0);
        mailTextView.setText(content);

        //Set the steps flashed of the current participant
        ArrayList<Step> stepsFlashed = Step.getUsedStepsByParticipant(participant);
        // With no scanned steps, both the date header and the step list are hidden.
        if (stepsFlashed == null || stepsFlashed.isEmpty()) {
            flashDateLinear.setVisibility(View.GONE);
            flashsLinearLayout.setVisibility(View.GONE);
        } else {
            flashDateLinear.setVisibility(View.VISIBLE);
            flashsLinearLayout.setVisibility(View.VISIBLE);
            // Cleared first because this runs on every resume and would otherwise append duplicate
            // rows.
            flashsLinearLayout.removeAllViews();

            for (Step step : stepsFlashed) {
                MZTextView stepTextView = new MZTextView(this);
                // With a scan date of 0 the prefix is dropped and the row reads just the step
                // name, e.g. Entry; otherwise it reads the formatted date, a dash, then Entry.
                String date = step.getScanDate() != 0 ? DateManager.getFormmatedCompactDate(step.getScanDate()) + " - " : "";
                stepTextView.setText(date + step.getName());
                flashsLinearLayout.addView(stepTextView);
            }
        }

        //See if there is a barcode
        if (TextUtils.isEmpty(participant.getTicketNumber())) {
            // With no ticket number, the barcode field is hidden.
            barCodeTextView.setVisibility(View.GONE);
        } else {
            barCodeTextView.setVisibility(View.VISIBLE);
            barCodeTextView.setText(participant.getTicketNumber());
        }

        //Set the registration number
        inscriptionNumberTextView.setText(participant.getRegistrationNumber());

        //Set the registration date
        inscriptionDateTextView.setText(DateManager.getFormmatedFullDate(participant.getRegistrationDate()));

        //Set the payment mode
        paymentModeTextView.setText(participant.getPaymentMode());

        //Set the amount
        amountTextView.setText(participant.getPaymentAmount());

        //Set the payment status
        paymentStatusTextView.setText(PaymentStatus.getText(participant.getPaymentStatus()));

        //Set the registration status
        registrationStatusTextView.setText(RegistrationStatus.getText(participant.getRegistrationStatus()));

        //Set the category
        categoryTextView.setText(participant.getCategory());

        //See if there is any desired options
        if (TextUtils.isEmpty(participant.getPurchaseOptions())) {
            purchaseOptionLinearLayout.setVisibility(View.GONE);
        } else {
            // Each ", " becomes a line break, so "T-shirt, Meal" shows on two lines; a comma with
            // no space after it is left unchanged.
            String options = participant.getPurchaseOptions().replace(", ", "\n");
            purchaseOptionLinearLayout.setVisibility(View.VISIBLE);
            purchaseOptionTextView.setText(options);
        }

    }

    /**
     * Shows the participant error toast and closes the activity; callers return or end right
     * after.
     */
    public void error() {
        Toast.makeText(this, getResources().getString(R.string.activity_detailParticipant_errorParticipant), Toast.LENGTH_SHORT).show();
        finish();
    }

    @OnClick(R.id.activity_detail_participantMailTextView)
    public void onClickMail() {

        // Tapping the address opens a chooser of apps that handle ACTION_SEND, with the address
        // prefilled. Without an address the screen closes instead.
        if (participant != null && !TextUtils.isEmpty(participant.getEmail())) {
            Intent emailIntent = new Intent(Intent.ACTION_SEND);
            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{
                    participant.getEmail()
            });
            emailIntent.setType(EMAIL_FORMAT);
            startActivityForResult(Intent.createChooser(emailIntent, getString(R.string.activity_detailParticipant_email_choice)), 1);
        } else {
            error();
        }
    }
}
