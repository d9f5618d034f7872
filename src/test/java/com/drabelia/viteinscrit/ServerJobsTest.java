package com.drabelia.viteinscrit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.drabelia.viteinscrit.activities.AboutActivity;
import com.drabelia.viteinscrit.activities.HomeActivity;
import com.drabelia.viteinscrit.activities.LoginActivity;
import com.drabelia.viteinscrit.api.responses.EventResponse;
import com.drabelia.viteinscrit.asynctasks.ParticipantSynchroAsyncTask;
import com.drabelia.viteinscrit.managers.SharePreferencesManager;
import com.drabelia.viteinscrit.models.Event;
import com.drabelia.viteinscrit.models.Participant;
import com.drabelia.viteinscrit.models.Step;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The jobs that talk to the registration server (its stand-in): sign-in, lost password, the home
 * sync and the upload of check-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerJobsTest {

    /**
     * The application context, used for string resources and the shared preferences.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private AppDriver app;

    @Before
    public void setUp() {
        app = new AppDriver();
    }

    @After
    public void tearDown() {
        AppDriver.server().setReachable(true);
        AppDriver.server().refuseTokensOn(null);
    }

    @Test
    public void signInWithGoodCredentialsStoresTheTokenAndSyncsTheHomeList() {
        // the same user signs in again (a new one would wipe the data), with a local event that the
        // server no longer has
        SharePreferencesManager.setLastUserName(context, "agent@example.com");
        SharePreferencesManager.setLastPassword(context, "secret");
        // Event 99 exists only locally; the assertions below show the sync removes it.
        Event.createOrUpdateEvent(new Gson().fromJson(
                "{\"id\": 99, \"title\": \"Ancien salon\", \"date\": \"2025-01-10T09:00:00.000\"}", EventResponse.class));
        assertNotNull(Event.eventWithId(99));
        app.signIn("agent@example.com", "secret");

        assertEquals(HomeActivity.class, app.top().getClass());
        assertNotNull(SharePreferencesManager.getToken(context));
        assertEquals("agent@example.com", SharePreferencesManager.getUserName(context));
        // The new token is also stored as the last token, the one an offline sign-in falls back
        // on.
        assertEquals(SharePreferencesManager.getToken(context), SharePreferencesManager.getLastToken(context));
        // The stored data now matches the server's: 3 events, 3 steps for event 12 and 8
        // participants in event 20.
        assertEquals(3, Event.getAll().size());
        assertNull(Event.eventWithId(99));
        assertEquals(3, Step.getStepsForAnEvent(Event.eventWithId(12)).size());
        assertEquals(8, Event.eventWithId(20).participantList().size());
        assertEquals("Alice Martin", Participant.participantWithId(2001).getName());
        String screen = app.screen();
        // The gala's home row reads "7 participants" while event 20 stores 8, so the shown count
        // is not the stored list size.
        assertTrue(screen, screen.contains("Gala des Partenaires") && screen.contains("7 participants") && screen.contains("Atelier Photo"));
    }

    @Test
    public void signInChecksTheFieldsAndTheCredentials() {
        // A malformed email is rejected with its own toast.
        app.signIn("not-an-email", "secret");
        assertEquals(context.getString(R.string.activity_login_error_email), AppDriver.lastToast());

        app.type("activity_login_email", "agent@example.com");
        // A valid email with an empty password gives the empty-field toast.
        app.type("activity_login_password", "");
        app.click("login_button");
        assertEquals(context.getString(R.string.activity_login_error_empty_field), AppDriver.lastToast());

        // Wrong credentials give the login-error toast, leave login on top and store no token.
        app.type("activity_login_password", "wrong");
        app.click("login_button");
        assertEquals(context.getString(R.string.activity_login_error_login), AppDriver.lastToast());
        assertEquals(LoginActivity.class, app.top().getClass());
        assertNull(SharePreferencesManager.getToken(context));
    }

    /**
     * With the server unreachable, only the stored last user and last password get in, using the
     * stored last token.
     */
    @Test
    public void onANetworkErrorOnlyTheLastUserGetsInOffline() {
        SharePreferencesManager.setLastUserName(context, "agent@example.com");
        SharePreferencesManager.setLastPassword(context, "secret");
        SharePreferencesManager.setLastToken(context, "last-token");
        AppDriver.server().setReachable(false);

        // A different user gets the network-error toast and stays on login.
        app.signIn("second@example.com", "other");
        assertEquals(context.getString(R.string.activity_login_error_network), AppDriver.lastToast());
        assertEquals(LoginActivity.class, app.top().getClass());

        // The last user's credentials reach home offline, and the last token becomes the current
        // one.
        app.type("activity_login_email", "agent@example.com");
        app.type("activity_login_password", "secret");
        app.click("login_button");
        assertEquals(HomeActivity.class, app.top().getClass());
        assertEquals("last-token", SharePreferencesManager.getToken(context));
    }

    /**
     * An expired token makes the home sync renew it with the stored password. If the password no
     * longer works, home shows the general error, returns to login and wipes the events.
     */
    @Test
    public void homeSyncRenewsAnExpiredTokenOnceAndSignsOutWhenItCannot() {
        SharePreferencesManager.setUserName(context, "agent@example.com");
        SharePreferencesManager.setPassword(context, "secret");
        SharePreferencesManager.setToken(context, "expired-token");
        app.start(HomeActivity.class);
        // The renewed token replaces the expired one, and the 3 events are synced.
        assertNotEquals("expired-token", SharePreferencesManager.getToken(context));
        assertEquals(3, Event.getAll().size());

        // A changed password makes the renewal fail.
        SharePreferencesManager.setPassword(context, "changed");
        SharePreferencesManager.setToken(context, "expired-token");
        app.start(HomeActivity.class);
        assertEquals(context.getString(R.string.activity_home_error_general), AppDriver.lastToast());
        assertEquals(LoginActivity.class, app.top().getClass());
        assertTrue(Event.getAll().isEmpty());

        // a renewed token refused again on the participants ends the sync too
        SharePreferencesManager.setUserName(context, "agent@example.com");
        SharePreferencesManager.setPassword(context, "secret");
        SharePreferencesManager.setToken(context, "a-token");
        // Tokens are refused only on the participants path, so the sync fails partway through,
        // after the events.
        AppDriver.server().refuseTokensOn("/api/v2/participants");
        app.start(HomeActivity.class);
        assertEquals(LoginActivity.class, app.top().getClass());
        assertEquals(context.getString(R.string.activity_home_error_general), AppDriver.lastToast());
    }

    /**
     * A stored user, password and token skip the login screen.
     */
    @Test
    public void aSignedInUserGoesStraightToHome() {
        SharePreferencesManager.setUserName(context, "agent@example.com");
        SharePreferencesManager.setPassword(context, "secret");
        SharePreferencesManager.setToken(context, "a-token");
        app.start(LoginActivity.class);
        assertEquals(HomeActivity.class, app.top().getClass());
    }

    @Test
    public void lostPasswordAnswersForKnownAndUnknownEmails() {
        app.start(LoginActivity.class);
        app.click("activity_login_lost_password");
        // A malformed email is refused before any request, and the dialog stays open.
        app.type("widget_password_email", "nobody");
        app.click("widget_password_ask");
        assertEquals(context.getString(R.string.activity_login_error_email), AppDriver.lastToast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        app.type("widget_password_email", "agent@example.com");
        app.click("widget_password_ask");
        assertEquals(context.getString(R.string.widget_password_success), AppDriver.lastToast());

        // The link is clicked again to open the dialog for the unknown-email case.
        app.click("activity_login_lost_password");
        app.type("widget_password_email", "nobody@example.com");
        app.click("widget_password_ask");
        assertEquals(context.getString(R.string.widget_password_error), AppDriver.lastToast());
    }

    /**
     * With an empty stored password, opening About uploads nothing: the synchro task is not
     * running and the check-in stays pending. Once a password is set, the expired token is renewed
     * and the step is sent.
     */
    @Test
    public void aPendingCheckInIsUploadedWithOneTokenRenewalOrWaitsWithoutAPassword() {
        SharePreferencesManager.setUserName(context, "agent@example.com");
        SharePreferencesManager.setPassword(context, "");
        SharePreferencesManager.setToken(context, "expired-token");
        AppDriver.seed();
        // Step 1 of participant 1203 is marked scanned by "Scanner 2" and flagged toSync, a
        // check-in waiting for upload.
        Step ticket = Step.getRemainingStepByParticipant(Participant.participantWithId(1203), 1);
        ticket.setScanDate(System.currentTimeMillis());
        ticket.setScanBy("Scanner 2");
        ticket.setToSync(true);
        ticket.save();

        app.start(AboutActivity.class);
        // isRunning is a static flag on the task, read here right after the screen starts.
        assertFalse(ParticipantSynchroAsyncTask.isRunning);
        assertTrue(Step.hasUnsynchronizedData());

        // A password is now available for the token renewal.
        SharePreferencesManager.setPassword(context, "secret");
        app.start(AboutActivity.class);

        // Nothing is left to sync, and the expired token has been replaced.
        assertFalse(Step.hasUnsynchronizedData());
        assertNotEquals("expired-token", SharePreferencesManager.getToken(context));
        Step uploaded = Step.getUsedStepsByParticipant(Participant.participantWithId(1203)).get(0);
        // The uploaded step keeps the scanner name set locally, not this device's name.
        assertEquals("Scanner 2", uploaded.getScanBy());
    }
}
