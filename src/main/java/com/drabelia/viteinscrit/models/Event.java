/*
 * Stores events in the ActiveAndroid "Event" table and loads them back. Each row is keyed by the
 * server's event_id, which is separate from the row id that Model assigns. createOrUpdateEvent
 * turns an EventResponse into a saved row. Participant and Step rows point back at that row id
 * through their "event" column, which participantList and stepsList read. The list queries return
 * an empty list rather than null.
 */
package com.drabelia.viteinscrit.models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.From;
import com.activeandroid.query.Select;
import com.drabelia.viteinscrit.api.responses.EventResponse;
import com.drabelia.viteinscrit.managers.DateManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@Table(name = "Event")
public class Event extends Model implements Serializable {

    /**
     * Server-side identifier, distinct from the row id that Model exposes through getId();
     * eventWithId and removeEvent query by this column.
     */
    @Column(name = "event_id", notNull = true)
    private int eventId;

    @Column(name = "title", notNull = true)
    private String title;

    /**
     * Milliseconds since the epoch, from Date.getTime() in createOrUpdateEvent; stays 0 if no date
     * string ever parsed.
     */
    @Column(name = "date", notNull = true)
    private long date;

    /**
     * Seconds since the epoch, unlike date: updateEventRetrievedAt divides the current
     * milliseconds by 1000, so 1700000000123 ms is stored as 1700000000.
     */
    @Column(name = "retrieved_at")
    private long retrievedAt;

    public Event() {
    }

    public int getEventId() {
        return eventId;
    }

    public void setEventId(int eventId) {
        this.eventId = eventId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setRetrievedAt(long retrievedAt) {
        this.retrievedAt = retrievedAt;
    }

    public long getRetrievedAt() {
        return retrievedAt;
    }

    /**
     * Built from the server id, e.g. event 42 gives "slug-42".
     */
    public String getTag() {
        return "slug-" + this.getEventId();
    }

    /**
     * Uses the row id, so it finds nothing until the event has been saved; getMany runs a fresh
     * query on each call.
     */
    public List<Participant> participantList() {
        return getMany(Participant.class, "event");
    }

    public List<Step> stepsList() {
        return getMany(Step.class, "event");
    }

    /*** Static Methods ***/

    public static Event eventWithId(int eventId) {
        // Returns null when no row has this event_id; limit(1) means one row is returned even if
        // several share the id.
        return new Select()
                .from(Event.class)
                .where("event_id = ?", eventId)
                .limit(1)
                .executeSingle();
    }

    /**
     * Counts participants whose status is anything but REMOVED, a null status included; e.g.
     * VALIDATED, REMOVED, null gives 2. A null or empty list gives 0.
     */
    public int getParticipantsCountMinusRemoved() {
        if (participantList() != null && !participantList().isEmpty()) {
            int count = 0;
            List<Participant> participantList = new ArrayList<Participant>(participantList());

            for (int i = 0; i < participantList.size(); i++) {
                if (participantList.get(i).getRegistrationStatus() != RegistrationStatus.REMOVED) {
                    count++;
                }
            }
            return count;
        }
        return 0;
    }

    /**
     * Upsert keyed on event_id: it reuses the stored row or creates one carrying that id, then
     * overwrites the title. If the date string does not parse, the previous date is kept, which is
     * 0 for a new event. Saving before the return gives the result a row id, which
     * Step.createStepForEvent requires.
     */
    public static Event createOrUpdateEvent(EventResponse eventBean) {
        Event event = eventWithId(eventBean.getEventId());

        if (event == null) {
            event = new Event();
            event.setEventId(eventBean.getEventId());
        }
        Date dateFromString = DateManager.getDateFromString(eventBean.getDate());
        if (dateFromString != null) {
            event.setDate(dateFromString.getTime());
        }
        event.setTitle(eventBean.getTitle());

        event.save();

        return event;
    }

    public static void updateEventRetrievedAt(int eventId) {
        Event event = eventWithId(eventId);
        if (event != null) {
            // Stored in seconds, not milliseconds.
            long currentTime = new Date().getTime() / 1000;
            event.setRetrievedAt(currentTime);
            event.save();
        }
    }

    /**
     * The lookup only guards the delete, which removes every row with that event_id.
     */
    public static void removeEvent(int eventId) {
        Event event = eventWithId(eventId);
        if (event != null) {
            new Delete()
                    .from(Event.class)
                    .where("event_id = ?", event.getEventId())
                    .execute();
        }
    }

    public static List<Event> getAll() {
        List<Event> events = new Select()
                .from(Event.class)
                .execute();

        // Guarantees callers a non-null list.
        if (events == null)
            events = new ArrayList<Event>();
        return events;
    }

    /**
     * Each sort state becomes an ORDER BY on the date or title column. A null sortState throws
     * NullPointerException at the switch.
     */
    public static List<Event> getAllWithFilter(SortState sortState) {
        From query = new Select().from(Event.class);

        switch (sortState) {
            case DATE_ASC:
                query.orderBy("date ASC");
                break;

            case DATE_DESC:
                query.orderBy("date DESC");
                break;

            case NAME_ASC:
                query.orderBy("title ASC");
                break;

            case NAME_DESC:
                query.orderBy("title DESC");
                break;

            default:
                return getAll();
        }

        List<Event> events = query.execute();

        if (events == null)
            events = new ArrayList<Event>();

        return events;
    }
}
