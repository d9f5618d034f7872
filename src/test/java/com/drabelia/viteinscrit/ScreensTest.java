package com.drabelia.viteinscrit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drabelia.viteinscrit.activities.AboutActivity;
import com.drabelia.viteinscrit.activities.AlreadyScanActivity;
import com.drabelia.viteinscrit.activities.DetailEventActivity;
import com.drabelia.viteinscrit.activities.DetailParticipantActivity;
import com.drabelia.viteinscrit.activities.FailScanActivity;
import com.drabelia.viteinscrit.activities.HomeActivity;
import com.drabelia.viteinscrit.activities.LoginActivity;
import com.drabelia.viteinscrit.activities.ManualInputActivity;
import com.drabelia.viteinscrit.activities.ScanActivity;
import com.drabelia.viteinscrit.activities.SuccessScanActivity;
import com.drabelia.viteinscrit.activities.UnpaidErrorActivity;
import com.drabelia.viteinscrit.adapters.ManualInputAdapter;
import com.drabelia.viteinscrit.adapters.ParticipantAdapter;
import com.drabelia.viteinscrit.api.responses.ParticipantResponse;
import com.drabelia.viteinscrit.managers.SharePreferencesManager;
import com.drabelia.viteinscrit.managers.SoundManager;
import com.drabelia.viteinscrit.models.Event;
import com.drabelia.viteinscrit.models.Participant;
import com.drabelia.viteinscrit.models.Step;
import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;
import java.util.function.IntFunction;

/**
 * Each screen started as the app starts it, on the data file's events and participants.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * The application context, used to resolve string resources, build the screens' intents and
     * reach the shared preferences.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private AppDriver app;

    @Before
    public void setUp() {
        // A fresh driver per test; every app.top() and app.view() below refers to what this driver
        // started.
        app = new AppDriver();
    }

    @After
    public void tearDown() {
        AppDriver.server().setReachable(true);
    }

    /**
     * Reads only the rows the RecyclerView has laid out as children, in screen order, each
     * followed by '|'. Three events give "A|B|C|", and an empty list gives an empty string.
     */
    private String titles() {
        RecyclerView list = app.view("activity_home_recyclerView");
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.append(((TextView) list.getChildAt(i).findViewById(R.id.event_title)).getText()).append('|');
        }
        return titles.toString();
    }

    /**
     * Returns the drawable resource the view's background was inflated from; this is how the tests
     * tell the selected sort button from the unfocused one.
     */
    private int background(String idName) {
        return shadowOf(app.view(idName).getBackground()).getCreatedFromResId();
    }

    /**
     * Each screen declares its own extra key for the event id, hence the key parameter.
     */
    private Intent forEvent(Class<? extends Activity> screen, String key, int eventId) {
        return new Intent(context, screen).putExtra(key, eventId);
    }

    /**
     * Names are read through the adapter's getItem rather than from laid-out rows, so off-screen
     * items count too. An empty name still appends its '|', which is how an unnamed participant
     * shows up as a leading '|'.
     */
    private static String names(int count, IntFunction<Participant> item) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < count; i++) {
            names.append(item.apply(i).getName()).append('|');
        }
        return names.toString();
    }

    /**
     * Skips the camera entirely. The ticket text becomes a QR_CODE Result passed to handleResult,
     * and settle lets the outcome screen start. If the top screen is not a ScanActivity, the cast
     * throws.
     */
    private void scan(String ticket) {
        ((ScanActivity) app.top()).handleResult(new Result(ticket, null, null, BarcodeFormat.QR_CODE));
        app.settle();
    }

    /**
     * After sign-in, the list is in date order with the date button selected. A date click
     * reverses that order. The first name click orders titles Z to A, and a second name click
     * orders them A to Z.
     */
    @Test
    public void eventListSortsBothWaysAndSearchesTitlesAndDates() {
        app.signIn("agent@example.com", "secret");
        assertEquals("Gala des Partenaires|Salon de l'Étudiant|Atelier Photo|", titles());
        // The selected drawable marks the active sort button.
        assertEquals(R.drawable.activity_home_selected_button, background("activity_home_date"));

        app.click("activity_home_date");
        assertEquals("Atelier Photo|Salon de l'Étudiant|Gala des Partenaires|", titles());
        app.click("activity_home_name");
        assertEquals("Salon de l'Étudiant|Gala des Partenaires|Atelier Photo|", titles());
        // Choosing the name sort moves the selected drawable from the date button to the name
        // button.
        assertEquals(R.drawable.activity_home_unfocus_button, background("activity_home_date"));
        assertEquals(R.drawable.activity_home_selected_button, background("activity_home_name"));
        app.click("activity_home_name");
        assertEquals("Atelier Photo|Gala des Partenaires|Salon de l'Étudiant|", titles());

        // A lowercase fragment matches the capitalised title, so the search ignores case.
        app.type("activity_home_search_field", "gala");
        assertEquals("Gala des Partenaires|", titles());
        // A written date also matches: "14 mars" finds only the event held that day.
        app.type("activity_home_search_field", "14 mars");
        assertEquals("Salon de l'Étudiant|", titles());
    }

    @Test
    public void anEventOpensItsScanScreenUnlessItHasNoParticipant() {
        app.signIn("agent@example.com", "secret");
        // In the default date order, row 2 is Atelier Photo. With no participant it only raises a
        // toast, and home stays on top.
        app.clickRow("activity_home_recyclerView", 2, null);
        assertEquals(context.getString(R.string.activity_home_empty_participant), AppDriver.lastToast());
        assertEquals(HomeActivity.class, app.top().getClass());

        // Row 0 is the gala, which opens its scan screen titled with the event.
        app.clickRow("activity_home_recyclerView", 0, null);
        assertEquals(ScanActivity.class, app.top().getClass());
        assertEquals("Gala des Partenaires", ((TextView) app.view("activity_scan_eventTitle")).getText().toString());
    }

    @Test
    public void scanningATicketGivesEachOutcome() {
        AppDriver.seed();
        // Event 20 opens with a step already shown. The counters are padded to three digits: 8
        // tickets and 2 used show as 008 and 002.
        app.start(ScanActivity.class, forEvent(ScanActivity.class, ScanActivity.EXTRA_EVENT_ID, 20));
        assertEquals("Accueil", ((TextView) app.view("activity_scan_stepName")).getText().toString());
        assertEquals("008", ((TextView) app.view("activity_scan_total")).getText().toString());
        assertEquals("002", ((TextView) app.view("activity_scan_actualCount")).getText().toString());

        // T-2001 is Alice Martin's unused ticket, so the scan leads to the success screen.
        scan("T-2001");
        assertEquals(SuccessScanActivity.class, app.top().getClass());
        assertEquals("Alice Martin", ((TextView) app.view("activity_sucessScan_participantName")).getText().toString());
        Step ticket = Step.getUsedStepsByParticipant(Participant.participantWithId(2001)).get(0);
        // The used step records this device's name as its scanner.
        assertEquals(SharePreferencesManager.getDeviceName(), ticket.getScanBy());
        app.click("activity_sucessScan_continue");
        // Back on the scan screen, the used count has risen from 002 to 003.
        assertEquals("003", ((TextView) app.view("activity_scan_actualCount")).getText().toString());

        // Each outcome is reached in turn: a second scan of the same ticket is already used,
        // T-2003 is unpaid, T-2006 fails with a reason, and T-9999 fails without one.
        scan("T-2001");
        assertEquals(AlreadyScanActivity.class, app.top().getClass());
        app.click("activity_alreadyScan_continue");
        scan("T-2003");
        assertEquals(UnpaidErrorActivity.class, app.top().getClass());
        app.click("activity_unpaid_continue");
        scan("T-2006");
        assertEquals(FailScanActivity.class, app.top().getClass());
        // The failure screen shows the registration_to_control string as its reason.
        assertEquals(context.getString(R.string.registration_to_control), ((TextView) app.view("tvReasonFail")).getText().toString());
        app.click("activity_failScan_retry");
        scan("T-9999");
        assertEquals(FailScanActivity.class, app.top().getClass());
        // An unknown ticket reaches the failure screen with an empty reason.
        assertEquals("", ((TextView) app.view("tvReasonFail")).getText().toString());

        // several steps and none picked yet: the ticket checks nobody in and the list shows again
        app.start(ScanActivity.class, forEvent(ScanActivity.class, ScanActivity.EXTRA_EVENT_ID, 12));
        // Event 12 is started afresh; the chevron is clicked before the scan.
        app.click("activity_scan_chevronBottom");
        scan("T-1201");
        assertEquals(ScanActivity.class, app.top().getClass());
        assertEquals(View.VISIBLE, app.view("activity_scan_stepsScrollview").getVisibility());
        // Checked in the store as well as on screen: participant 1201 still has no used step.
        assertTrue(Step.getUsedStepsByParticipant(Participant.participantWithId(1201)).isEmpty());
    }

    @Test
    public void aSoundIsReleasedOnceItEndsOrFailsAndReportsOnlyOneOfThem() {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Collects the shadow of every MediaPlayer that SoundManager creates, so each player's
        // final state can be checked afterwards.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        // A two-slot counter, {ends, errors}, written from the anonymous listener.
        int[] endsAndErrors = new int[2];
        SoundManager.Listener listener = new SoundManager.Listener() {
            @Override
            public void onPlaySoundFinish() {
                endsAndErrors[0]++;
            }

            @Override
            public void onPlaySoundError() {
                endsAndErrors[1]++;
            }
        };
        // With the default media info the clip plays through, so only onPlaySoundFinish fires, and
        // it fires once.
        SoundManager.makeSound(context, R.raw.validation, listener);
        app.settle();
        assertArrayEquals(new int[]{1, 0}, endsAndErrors);

        // A 300 ms clip scheduled to fail at 100 ms.
        ShadowMediaPlayer.MediaInfo failing = new ShadowMediaPlayer.MediaInfo(300, 0);
        failing.scheduleErrorAtOffset(100, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        // The provider returns the failing clip for any source, so the next sound errors partway
        // through.
        ShadowMediaPlayer.setMediaInfoProvider(source -> failing);
        SoundManager.makeSound(context, R.raw.error, listener);
        app.settle();
        // The error yields exactly one callback, error rather than finish: {1,0} becomes {1,1}.
        assertArrayEquals(new int[]{1, 1}, endsAndErrors);
        // Two sounds created two players, and both end in END, the state MediaPlayer reaches after
        // release.
        assertEquals(2, players.size());
        for (ShadowMediaPlayer player : players) {
            assertEquals(ShadowMediaPlayer.State.END, player.getState());
        }
    }

    @Test
    public void manualInputListsTheRemainingParticipantsAndValidatesOne() {
        AppDriver.seed();
        app.start(ManualInputActivity.class, forEvent(ManualInputActivity.class, ManualInputActivity.EXTRA_EVENT_ID, 20));
        RecyclerView list = app.view("activity_manualInput_recyclerView");
        // Seven of event 20's eight participants are listed here.
        assertEquals(7, list.getAdapter().getItemCount());
        // The search matches a ticket number and leaves one row.
        app.type("activity_manualInput_search", "T-2001");
        assertEquals(1, list.getAdapter().getItemCount());

        // Taps the row's manualInput_validate child, which opens a confirmation naming the
        // participant.
        app.clickRow("activity_manualInput_recyclerView", 0, "manualInput_validate");
        assertEquals("Alice Martin", ((TextView) app.view("widget_check_participantName")).getText().toString());
        app.click("widget_check_yes");
        assertEquals(SuccessScanActivity.class, app.top().getClass());
        assertEquals("Alice Martin", ((TextView) app.view("activity_sucessScan_participantName")).getText().toString());
        // Confirming marks exactly one of participant 2001's steps as used.
        assertEquals(1, Step.getUsedStepsByParticipant(Participant.participantWithId(2001)).size());
    }

    @Test
    public void bothParticipantListsSortByNameWithTheUnnamedFirst() {
        AppDriver.seed();
        // Each JSON fragment gets the same steps array appended, so all three participants hold
        // step 5, "Accueil". Participant 2098 has an empty name.
        for (String participant : new String[]{"{\"id\": 2097, \"name\": \"Zoé Blanc\"", "{\"id\": 2098, \"name\": \"\"", "{\"id\": 2099, \"name\": \"Anne Abel\""}) {
            Participant.createOrUpdateParticipant(new Gson().fromJson(participant + ", \"steps\": [{\"id\": 5, \"name\": \"Accueil\"}]}",
                    ParticipantResponse.class), Event.eventWithId(20));
        }
        app.start(DetailEventActivity.class, forEvent(DetailEventActivity.class, DetailEventActivity.EXTRA_EVENT_ID, 20));
        ParticipantAdapter listed = (ParticipantAdapter) ((RecyclerView) app.view("activity_detailEvent_recyclerView")).getAdapter();
        // The empty name sorts before every other name, which gives the leading '|'. Zoé Blanc,
        // added last, sorts last.
        assertEquals("|Alice Martin|Anne Abel|Bruno Petit|Chloé Durand|David Leroy|Emma Moreau|Farid Benali|Gaëlle Roux|Hugo Lambert|Zoé Blanc|",
                names(listed.getItemCount(), listed::getItem));

        app.start(ManualInputActivity.class, forEvent(ManualInputActivity.class, ManualInputActivity.EXTRA_EVENT_ID, 20));
        ManualInputAdapter remaining = (ManualInputAdapter) ((RecyclerView) app.view("activity_manualInput_recyclerView")).getAdapter();
        // The order is the same, but Bruno Petit is missing, so manual input lists fewer
        // participants than the event list.
        assertEquals("|Alice Martin|Anne Abel|Chloé Durand|David Leroy|Emma Moreau|Farid Benali|Gaëlle Roux|Hugo Lambert|Zoé Blanc|",
                names(remaining.getItemCount(), remaining::getItem));
    }

    @Test
    public void eventParticipantListShowsUsedAndTotalTicketsAndOpensTheDetail() {
        AppDriver.seed();
        app.start(DetailEventActivity.class, forEvent(DetailEventActivity.class, DetailEventActivity.EXTRA_EVENT_ID, 20));
        RecyclerView list = app.view("activity_detailEvent_recyclerView");
        assertEquals(8, list.getAdapter().getItemCount());
        // Row 7 must be scrolled to and laid out before findViewByPosition can return it, hence
        // the scroll followed by settle.
        list.scrollToPosition(7);
        app.settle();
        View hugo = list.getLayoutManager().findViewByPosition(7);
        TextView badge = hugo.findViewById(R.id.detailEvent_participantTicketscount);
        assertEquals("Hugo Lambert", ((TextView) hugo.findViewById(R.id.detailEvent_name)).getText().toString());
        // The badge reads used/total tickets: Hugo has used 1 of 2 and gets the orange circle.
        assertEquals("1/2", badge.getText().toString());
        assertEquals(R.drawable.circle_orange, shadowOf(badge.getBackground()).getCreatedFromResId());
        list.scrollToPosition(0);
        app.settle();
        TextView alice = list.getLayoutManager().findViewByPosition(0).findViewById(R.id.detailEvent_participantTicketscount);
        assertEquals("0/1", alice.getText().toString());
        // Alice has used 0 of 1 and gets the greyish-brown circle instead.
        assertEquals(R.drawable.circle_greyish_brown, shadowOf(alice.getBackground()).getCreatedFromResId());

        // Clicking Hugo's row opens the participant detail.
        app.clickRow("activity_detailEvent_recyclerView", 7, null);
        assertEquals(DetailParticipantActivity.class, app.top().getClass());
    }

    @Test
    public void participantDetailShowsEveryField() {
        AppDriver.seed();
        app.start(DetailParticipantActivity.class, new Intent(context, DetailParticipantActivity.class)
                .putExtra(DetailParticipantActivity.EXTRA_PARTICIPANT_ID, 1202));
        String screen = app.screen();
        // Each value is searched for anywhere in the screen's text, so this checks presence, not
        // which view holds it. The last value is a used step printed as date, time and step name.
        for (String shown : new String[]{"Jules Faure", "T-1202", "R-1202", "Carte bancaire", "25,00 €", "Payé", "Validée", "Exposant", "14/03/2026 09h12 - Entrée"}) {
            assertTrue(shown + " in " + screen, screen.contains(shown));
        }
        TextView mail = app.view("activity_detailParticipant_mail");
        // Exactly one UnderlineSpan over the whole address.
        assertEquals(1, ((Spanned) mail.getText()).getSpans(0, mail.length(), UnderlineSpan.class).length);
        // This participant's purchase options container is hidden.
        assertEquals(View.GONE, app.view("activity_detailParticipant_purchase_option_container").getVisibility());

        // Clicking the address starts a chooser that wraps an email intent addressed to the
        // participant.
        mail.performClick();
        Intent chooser = shadowOf(app.top()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("jules@example.com", email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }

    @Test
    public void participantDetailShowsTheServedPhotoOrKeepsThePlaceholder() {
        AppDriver.seed();
        Participant.createOrUpdateParticipant(new Gson().fromJson(
                "{\"id\": 2099, \"name\": \"Zoé Blanc\", \"email\": \"zoe@example.com\", \"image\": \"photos/absent.png\"}",
                ParticipantResponse.class), Event.eventWithId(20));
        // The equality covers both participants in one assertion: for 2001 the drawable must not
        // be the placeholder, and for 2099, whose image path is set above, it must be.
        for (int participantId : new int[]{2001, 2099}) {
            app.start(DetailParticipantActivity.class, new Intent(context, DetailParticipantActivity.class)
                    .putExtra(DetailParticipantActivity.EXTRA_PARTICIPANT_ID, participantId));
            Drawable photo = ((ImageView) app.view("activity_detailParticipant_photo")).getDrawable();
            assertEquals(participantId == 2099, shadowOf(photo).getCreatedFromResId() == R.drawable.placeholder_medium);
        }
    }

    @Test
    public void failScreenRetriesOrOpensTheManualInput() {
        AppDriver.seed();
        // The reason passed as an extra is shown unchanged.
        app.start(FailScanActivity.class, forEvent(FailScanActivity.class, FailScanActivity.EXTRA_EVENT_ID, 20)
                .putExtra(FailScanActivity.EXTRA_REASON_FAIL, "Inscription refusée"));
        assertEquals("Inscription refusée", ((TextView) app.view("tvReasonFail")).getText().toString());
        app.click("activity_failScan_manualInput");
        assertEquals(ManualInputActivity.class, app.top().getClass());

        // Started with no extras, retry also brings ManualInputActivity to the top.
        app.start(FailScanActivity.class);
        app.click("activity_failScan_retry");
        assertEquals(ManualInputActivity.class, app.top().getClass());
    }

    @Test
    public void signingOutAsksFirstWhileCheckInsAreWaitingThenWipesEverything() {
        AppDriver.seed();
        SharePreferencesManager.setUserName(context, "agent@example.com");
        SharePreferencesManager.setPassword(context, "secret");
        SharePreferencesManager.setToken(context, "a-token");
        // Step 5 of participant 2001 is flagged toSync and saved, so a check-in is waiting.
        Step ticket = Step.getRemainingStepByParticipant(Participant.participantWithId(2001), 5);
        ticket.setToSync(true);
        ticket.save();
        // The server is cut off, so the waiting check-in cannot be sent before signing out.
        AppDriver.server().setReachable(false);

        app.start(AboutActivity.class);
        assertEquals(SharePreferencesManager.getDeviceName(), ((TextView) app.view("about_deviceText")).getText().toString());
        assertEquals("1.0", ((TextView) app.view("activity_about_version")).getText().toString());
        app.click("about_deconnectButton");
        // With a check-in waiting, sign-out first shows a dialog.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Answering no keeps About on top, and the events stay stored.
        app.click("widget_disconnected_no");
        assertEquals(AboutActivity.class, app.top().getClass());
        assertFalse(Event.getAll().isEmpty());

        app.click("about_deconnectButton");
        // Answering yes goes to login, empties the events and clears the token.
        app.click("widget_disconnected_yes");
        assertEquals(LoginActivity.class, app.top().getClass());
        assertTrue(Event.getAll().isEmpty());
        assertEquals(null, SharePreferencesManager.getToken(context));
    }

    @Test
    public void signingOutWithNothingWaitingNeedsNoConfirmation() {
        AppDriver.seed();
        app.start(AboutActivity.class);
        // With seeded data but nothing flagged to sync, one click goes straight to login and the
        // events are wiped.
        app.click("about_deconnectButton");
        assertEquals(LoginActivity.class, app.top().getClass());
        assertTrue(Event.getAll().isEmpty());
    }
}
