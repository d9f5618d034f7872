/*
 * Checks how the Event, Participant and Step models store and query their rows in SQLite, under
 * Robolectric. Five of the six tests start from AppDriver.seed() and read back through the models'
 * static queries. The first test builds its data from JSON parsed with Gson and saved by
 * EventSaveDataAsyncTask. Tasks are started with execute(), and their effects are asserted only
 * after app.settle().
 */
package com.drabelia.viteinscrit.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContextWrapper;

import com.activeandroid.query.Select;
import com.drabelia.viteinscrit.AppDriver;
import com.drabelia.viteinscrit.api.responses.EventResponse;
import com.drabelia.viteinscrit.api.responses.ParticipantResponse;
import com.drabelia.viteinscrit.asynctasks.EventSaveDataAsyncTask;
import com.drabelia.viteinscrit.asynctasks.GarbageAsyncTask;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/**
 * The storage rules the jobs rest on, on real SQLite through the app's models and tasks.
 */
@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {

    /**
     * Parses JSON literals into the API response types that the save task and
     * createOrUpdateParticipant take.
     */
    private final Gson gson = new Gson();
    private AppDriver app;

    /**
     * EventSaveDataAsyncTask reports its progress to its context.
     */
    static class ProgressContext extends ContextWrapper implements EventSaveDataAsyncTask.OnMessageListener {
        /**
         * Wraps the Robolectric application, so that context calls the task makes go to a real
         * application context.
         */
        ProgressContext() {
            super(RuntimeEnvironment.getApplication());
        }

        @Override
        public void messageCallback(String prepareDataForUser, String title) {
        }
    }

    @Before
    public void setUp() {
        app = new AppDriver();
    }

    private static List<String> titles(List<Event> events) {
        return events.stream().map(Event::getTitle).collect(java.util.stream.Collectors.toList());
    }

    private static int orphanSteps() {
        // Counts Step rows tied to neither an event nor a participant, which are the ones
        // purgeSteps is expected to delete.
        return new Select().from(Step.class).where("event IS NULL").and("participant IS NULL").execute().size();
    }

    @Test
    public void eventUpsertKeepsItsStepsOnceAndRemovalLeavesThemToPurge() {
        List<EventResponse> events = Arrays.asList(gson.fromJson(
                "[{\"id\":12,\"title\":\"Salon\",\"date\":\"2026-03-14T09:00:00.000\",\"steps\":[{\"id\":1,\"name\":\"Entrée\"},{\"id\":2,\"name\":\"Déjeuner\"}]}]",
                EventResponse[].class));
        new EventSaveDataAsyncTask(events, null, new ProgressContext()).execute();
        app.settle();
        // The same list saved a second time must update rather than add, so one event and two
        // steps are expected afterwards.
        new EventSaveDataAsyncTask(events, null, new ProgressContext()).execute();
        app.settle();

        Event event = Event.eventWithId(12);
        // Nothing is seeded in this test, so the only event is the one just saved.
        assertEquals(1, Event.getAll().size());
        assertEquals(2, Step.getStepsForAnEvent(event).size());

        // Removing the event is expected to leave its two steps as orphans, with event and
        // participant both null, until Step.purgeSteps deletes them.
        Event.removeEvent(12);
        assertNull(Event.eventWithId(12));
        assertEquals(2, orphanSteps());
        Step.purgeSteps();
        assertEquals(0, orphanSteps());
    }

    @Test
    public void participantUpsertReplacesItsTickets() {
        AppDriver.seed();
        Event event = Event.eventWithId(12);
        Participant.createOrUpdateParticipant(gson.fromJson(
                "{\"id\":1201,\"name\":\"Inès Garnier-Roy\",\"registration_status\":3,\"payment_status\":2,\"steps\":[{\"id\":3,\"name\":\"Conférence\",\"scan_date\":\"2026-03-14T11:00:00.000\",\"scan_by\":\"Scanner 3\"}]}",
                ParticipantResponse.class), event);

        Participant participant = Participant.participantWithId(1201);
        assertEquals("Inès Garnier-Roy", participant.getName());
        assertEquals(3, event.participantList().size());
        // The JSON gives the participant only step 3, already scanned, so no step 1 ticket remains
        // and the used list holds just that one.
        assertNull(Step.getRemainingStepByParticipant(participant, 1));
        List<Step> used = Step.getUsedStepsByParticipant(participant);
        assertEquals(1, used.size());
        // The expected tag is the event id and the step id joined by a dash: event 12 and step 3
        // give 12-3.
        assertEquals("12-3", used.get(0).getTag());
        assertEquals("Scanner 3", used.get(0).getScanBy());
    }

    @Test
    public void ticketCountsSkipRemovedHoldersAndCountScannedTickets() {
        AppDriver.seed();
        Event event = Event.eventWithId(20);
        assertEquals(8, Step.getStepTicketsCount(5, event));
        assertEquals(2, Step.getStepTicketsUsedCount(5, event));
        // Event 20 has eight participants, as the garbage test shows by deleting 8 of them; the
        // one holding T-2007 is REMOVED, leaving 7.
        assertEquals(7, event.getParticipantsCountMinusRemoved());
        assertEquals(RegistrationStatus.REMOVED, Participant.getParticipantWithTicketNumberAndEvent(20, "T-2007").getRegistrationStatus());
        // Ticket numbers are looked up within one event: T-2007 is found under event 20 and not
        // under event 12.
        assertNull(Participant.getParticipantWithTicketNumberAndEvent(12, "T-2007"));
    }

    @Test
    public void aTicketRemainsWhileUnscannedAndNotWaitingToSync() {
        AppDriver.seed();
        Participant hugo = Participant.participantWithId(2008);
        Step ticket = Step.getRemainingStepByParticipant(hugo, 5);
        assertEquals(0, ticket.getScanDate());
        assertNull(Step.getRemainingStepByParticipant(Participant.participantWithId(2002), 5));
        assertEquals(7, Participant.getParticipantsWithThisStepRemaining(5, 20).size());
        assertEquals(8, Participant.getParticipantsWithThisStep(5, 20).size());

        // Flagging the ticket for sync takes it out of the remaining ones although its scan date
        // is still 0. The remaining holders drop from 7 to 6, and it becomes the unsynchronized
        // step found.
        ticket.setToSync(true);
        ticket.save();
        assertNull(Step.getRemainingStepByParticipant(hugo, 5));
        assertEquals(6, Participant.getParticipantsWithThisStepRemaining(5, 20).size());
        assertTrue(Step.hasUnsynchronizedData());
        assertEquals(hugo.getId(), Step.getOneUnsynchronizedStep().getParticipant().getId());
    }

    @Test
    public void eventsSortByDateAndByNameBothWays() {
        AppDriver.seed();
        // The date order and the name order differ, so each of the four lists tells its sort apart
        // from the others.
        assertEquals(Arrays.asList("Gala des Partenaires", "Salon de l'Étudiant", "Atelier Photo"), titles(Event.getAllWithFilter(SortState.DATE_ASC)));
        assertEquals(Arrays.asList("Atelier Photo", "Salon de l'Étudiant", "Gala des Partenaires"), titles(Event.getAllWithFilter(SortState.DATE_DESC)));
        assertEquals(Arrays.asList("Atelier Photo", "Gala des Partenaires", "Salon de l'Étudiant"), titles(Event.getAllWithFilter(SortState.NAME_ASC)));
        assertEquals(Arrays.asList("Salon de l'Étudiant", "Gala des Partenaires", "Atelier Photo"), titles(Event.getAllWithFilter(SortState.NAME_DESC)));
    }

    @Test
    public void garbageDeletesOnlyParticipantsWhoseEventWasRemoved() {
        AppDriver.seed();
        Event.removeEvent(20);
        // All 8 participants of the removed event are due for deletion, while participant 1201 is
        // expected to survive the task below.
        assertEquals(8, Participant.getParticipantsToDelete().size());

        new GarbageAsyncTask(RuntimeEnvironment.getApplication(), null).execute();
        app.settle();
        assertTrue(Participant.getParticipantsToDelete().isEmpty());
        assertNull(Participant.participantWithId(2001));
        assertNotNull(Participant.participantWithId(1201));
        // isRunning is a static flag, expected to be false again once the task has finished.
        assertFalse(GarbageAsyncTask.isRunning);
    }
}
