/*
 * Stores steps in the ActiveAndroid "Step" table, as two kinds of row. Event-level rows come from
 * createStepForEvent and have event set with no participant. Participant-level tickets come from
 * createStepForParticipant and have participant set, a tag of "<eventId>-<stepId>" and a scan
 * date. A scan_date of 0 marks an unscanned ticket, and to_sync marks rows still pending upload.
 * The query methods filter on these columns, and purgeSteps deletes rows left with neither link.
 */
package com.drabelia.viteinscrit.models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.drabelia.viteinscrit.api.responses.StepResponse;
import com.drabelia.viteinscrit.managers.DateManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Table(name = "Step")
public class Step extends Model implements Serializable {

    /**
     * Server step id; the event-level row and every participant ticket for a step share it, so
     * queries pair it with participant or tag.
     */
    @Column(name = "step_id", notNull = true)
    private int stepId;

    @Column(name = "name")
    private String name;

    /**
     * Set only on participant tickets; event 42 and step 7 give "42-7", which the ticket counts
     * match on.
     */
    @Column(name = "tag")
    private String tag;

    /**
     * Milliseconds from Date.getTime(); 0 means not scanned, which the used and remaining queries
     * test for.
     */
    @Column(name = "scan_date")
    private long scanDate;

    @Column(name = "scan_by")
    private String scanBy;

    /**
     * Rows with this set are found by hasUnsynchronizedData and getOneUnsynchronizedStep, and
     * skipped by getRemainingStepByParticipant.
     */
    @Column(name = "to_sync")
    private boolean toSync;

    /**
     * Set only on event-level rows; participant tickets leave it null.
     */
    @Column(name = "event", onUpdate = Column.ForeignKeyAction.SET_NULL, onDelete = Column.ForeignKeyAction.SET_NULL, notNull = false)
    public Event event;

    /**
     * Set only on participant tickets; a row with both links null is deleted by purgeSteps.
     */
    @Column(name = "participant", onUpdate = Column.ForeignKeyAction.SET_NULL, onDelete = Column.ForeignKeyAction.SET_NULL, notNull = false)
    public Participant participant;

    public Step() {
    }


    public int getStepId() {
        return stepId;
    }

    public void setStepId(int stepId) {
        this.stepId = stepId;
    }

    public String getScanBy() {
        return scanBy;
    }

    public void setScanBy(String scanBy) {
        this.scanBy = scanBy;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getScanDate() {
        return scanDate;
    }

    public void setScanDate(long scanDate) {
        this.scanDate = scanDate;
    }

    public Event getEvent() {
        return event;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setEvent(Event event) {
        this.event = event;
    }

    public Participant getParticipant() {
        return participant;
    }

    public void setParticipant(Participant participant) {
        this.participant = participant;
    }

    public boolean isToSync() {
        return toSync;
    }

    public void setToSync(boolean toSync) {
        this.toSync = toSync;
    }

    /*** Static Methods ***/

    public static Step createStepForEvent(StepResponse stepBean, Event event) {
        // The event must already be saved; a null or zero row id would give the foreign key
        // nothing to reference, so null is returned instead.
        if (event == null || event.getId() == null || event.getId().longValue() == 0L) {
            return null;
        }
        Step step = new Step();
        step.setName(stepBean.getName());
        step.setEvent(event);
        step.setStepId(stepBean.getStepId());
        step.save();
        return step;
    }

    /**
     * Requires a saved participant and a non-null event, whose eventId is read only to build the
     * tag; the event itself is not stored on the row.
     */
    public static Step createStepForParticipant(StepResponse stepBean, Participant participant, Event event) {
        if ((participant == null || participant.getId() == null || participant.getId().longValue() == 0L)) {
            return null;
        }
        Step step = new Step();
        step.setName(stepBean.getName());
        step.setParticipant(participant);
        step.setStepId(stepBean.getStepId());
        // When the scan date string does not parse, scanDate stays 0 and the ticket counts as
        // unscanned.
        if (DateManager.getDateFromString(stepBean.getScanDate()) != null) {
            step.setScanDate(DateManager.getDateFromString(stepBean.getScanDate()).getTime());
        }
        step.setTag(event.getEventId() + "-" + stepBean.getStepId());
        step.setScanBy(stepBean.getScanBy());
        step.save();
        return step;
    }

    /**
     * Deletes the participant's tickets, then purges unlinked rows; the purge runs even when
     * participant is null.
     */
    public static void removeStepWithParticipant(Participant participant) {
        if (participant != null) {
            new Delete().from(Step.class)
                    .where("participant = ?", participant.getId())
                    .execute();
        }
        Step.purgeSteps();
    }

    /**
     * Deletes the event-level rows of the event, then purges unlinked rows, even when event is
     * null.
     */
    public static void removeStepWithEvent(Event event) {
        if (event != null) {
            new Delete().from(Step.class)
                    .where("event = ?", event.getId())
                    .execute();
        }
        Step.purgeSteps();
    }

    /**
     * True when at least one row has to_sync set; limit(1) stops at the first match.
     */
    public static boolean hasUnsynchronizedData() {
        return new Select()
                .from(Step.class)
                .and("to_sync = ?", 1)
                .limit(1)
                .executeSingle() != null;
    }

    /**
     * Removes rows linked to neither an event nor a participant, which no lookup here can reach.
     */
    public static void purgeSteps() {
        new Delete().from(Step.class)
                .where("event IS NULL")
                .and("participant is NULL")
                .execute();
    }

    /**
     * Scanned tickets of the participant; a null participant gives an empty list.
     */
    public static ArrayList<Step> getUsedStepsByParticipant(Participant participant) {
        ArrayList<Step> stepsList = new ArrayList<>();
        if (participant != null) {
            stepsList.addAll(new Select()
                    .from(Step.class)
                    .where("participant = ?", participant.getId())
                    .and("scan_date != ?", 0)
                    .execute());
        }
        return stepsList;
    }

    /**
     * A ticket for stepId that is still unscanned and not waiting to sync. Returns null when none
     * matches or participant is null.
     */
    public static Step getRemainingStepByParticipant(Participant participant, int stepId) {
        if (participant != null) {
            return new Select()
                    .from(Step.class)
                    .where("participant = ?", participant.getId())
                    .and("step_id = ?", stepId)
                    .and("scan_date = ? ", 0)
                    .and("to_sync = ?", 0)
                    .limit(1)
                    .executeSingle();
        }
        return null;
    }

    /**
     * Scanned tickets for this participant and step; an empty result and a null participant both
     * give a new empty list.
     */
    public static List<Step> getUsedStepForParticipant(Participant participant, int stepId) {
        if (participant != null) {
            List<Step> steps = new Select()
                    .from(Step.class)
                    .where("participant = ?", participant.getId())
                    .and("step_id = ?", stepId)
                    .and("scan_date != ? ", 0)
                    .execute();
            if (steps == null || steps.isEmpty()) {
                steps = new ArrayList<>();
            }
            return steps;
        }
        return new ArrayList<>();
    }

    /**
     * All tickets for this participant and step, scanned or not, with the same empty-list
     * fallback.
     */
    public static List<Step> getTotalStepsForParticipant(Participant participant, int stepId) {
        if (participant != null) {
            List<Step> steps = new Select()
                    .from(Step.class)
                    .where("participant = ?", participant.getId())
                    .and("step_id = ?", stepId)
                    .execute();
            if (steps == null || steps.isEmpty()) {
                steps = new ArrayList<>();
            }
            return steps;
        }
        return new ArrayList<>();
    }

    /**
     * Counts joined rows of participants and their steps tagged "<eventId>-<stepId>", skipping
     * participants whose registration_status column holds 'REMOVED'. event must not be null.
     */
    public static int getStepTicketsCount(int stepId, Event event) {
        //Counting number of tickets by step id
        return new Select().from(Participant.class)
                .innerJoin(Step.class).on("Participant.id = Step.participant")
                .where("Step.participant IS NOT NULL")
                .and("Step.tag = ?", event.getEventId() + "-" + stepId)
                .and("Step.step_id = ?", stepId)
                .and("Participant.registration_status != 'REMOVED'")
                .execute().size();
    }

    /**
     * Counts scanned tickets for the step within the event from Step alone, so unlike
     * getStepTicketsCount it does not filter on registration status.
     */
    public static int getStepTicketsUsedCount(int stepId, Event event) {
        //Counting number of tickets by step id
        return new Select().from(Step.class)
                .where("participant IS NOT NULL")
                .and("step_id = ?", stepId)
                .and("tag = ?", event.getEventId() + "-" + stepId)
                .and("scan_date != ?", 0)
                .execute().size();
    }

    /**
     * Returns one row with to_sync set, or null when none is pending.
     */
    public static Step getOneUnsynchronizedStep() {
        return new Select().from(Step.class)
                .where("to_sync = ?", 1)
                .limit(1)
                .executeSingle();
    }

    /**
     * Event-level rows of the event ordered by step_id; empty list when event is null.
     */
    public static ArrayList<Step> getStepsForAnEvent(Event event) {
        ArrayList<Step> stepsArrayList = new ArrayList<>();

        if (event != null) {
            stepsArrayList.addAll(new Select().from(Step.class)
                    .where("event = ?", event.getId())
                    .orderBy("step_id")
                    .execute());
        }
        return stepsArrayList;
    }
}
