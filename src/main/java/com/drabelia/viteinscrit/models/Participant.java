/*
 * ActiveAndroid row holding one participant from the server, keyed by the server's participant_id.
 * createOrUpdateParticipant upserts a row from a ParticipantResponse, converts status codes and
 * date strings, saves the row, and then rebuilds its Step tickets. The static queries find
 * participants by server id, by ticket number within a server event, by ticket for a step, or with
 * no event left. The step queries use a Step tag of the form eventId-stepId to keep each step tied
 * to its event.
 */
package com.drabelia.viteinscrit.models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;
import com.drabelia.viteinscrit.api.responses.ParticipantResponse;
import com.drabelia.viteinscrit.api.responses.StepResponse;
import com.drabelia.viteinscrit.managers.DateManager;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Local copy of a server participant of one event, looked up by the server's participant_id. Its
 * tickets are the Step rows that point at it.
 */
@Table(name = "Participant")
public class Participant extends Model implements Serializable {

    /**
     * Server id, used by participantWithId as the key for the upsert.
     */
    @Column(name = "participant_id", notNull = true)
    private int participantId;

    /**
     * Stored as null when the server code falls outside StatusParticipant.
     */
    @Column(name = "status")
    private StatusParticipant status;

    @Column(name = "ticket_number")
    private String ticketNumber;

    @Column(name = "scan_by")
    private String scanBy;

    /**
     * Milliseconds since the epoch, reset to 0 on each update whose scan date is missing or
     * unparsable.
     */
    @Column(name = "scan_date")
    private long scanDate;

    @Column(name = "registration_number")
    private String registrationNumber;

    @Column(name = "registration_status")
    private RegistrationStatus registrationStatus;

    /**
     * Milliseconds since the epoch; stays 0 until a parsable date arrives.
     */
    @Column(name = "registration_date")
    private long registrationDate;

    @Column(name = "payment_mode")
    private String paymentMode;

    @Column(name = "payment_amount")
    private String paymentAmount;

    @Column(name = "payment_status")
    private PaymentStatus paymentStatus;

    @Column(name = "name")
    private String name;

    @Column(name = "image")
    private String image;

    @Column(name = "email")
    private String email;

    @Column(name = "category")
    private String category;

    @Column(name = "purchase_options")
    private String purchaseOptions;

    /**
     * SET_NULL on delete, so the participants of a removed event stay until GarbageAsyncTask
     * deletes them (getParticipantsToDelete).
     */
    @Column(name = "event", onUpdate = Column.ForeignKeyAction.SET_NULL, onDelete = Column.ForeignKeyAction.SET_NULL, notNull = false)
    public Event event;

    /**
     * ActiveAndroid builds loaded rows through this no-argument constructor.
     */
    public Participant() {
    }

    public int getParticipantId() {
        return participantId;
    }

    public StatusParticipant getStatus() {
        return status;
    }

    public void setStatus(StatusParticipant status) {
        this.status = status;
    }

    public String getTicketNumber() {
        return ticketNumber;
    }

    public void setScanBy(String scanBy) {
        this.scanBy = scanBy;
    }

    public void setScanDate(long scanDate) {
        this.scanDate = scanDate;
    }

    public String getRegistrationNumber() {
        return registrationNumber;
    }

    public RegistrationStatus getRegistrationStatus() {
        return registrationStatus;
    }

    public long getRegistrationDate() {
        return registrationDate;
    }

    public String getPaymentMode() {
        return paymentMode;
    }

    public String getPaymentAmount() {
        return paymentAmount;
    }

    public PaymentStatus getPaymentStatus() {
        return paymentStatus;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getEmail() {
        return email;
    }

    public String getCategory() {
        return category;
    }

    public String getPurchaseOptions() {
        return purchaseOptions;
    }

    public Event getEvent() {
        return event;
    }

    /*** Static Methods ***/

    public static Participant participantWithId(int participantId) {
        // Returns null when no row carries this server id.
        return new Select()
                .from(Participant.class)
                .where("participant_id = ?", participantId)
                .limit(1)
                .executeSingle();
    }

    /**
     * Upserts by participant_id, then replaces the participant's tickets with the steps of the
     * answer. Status codes outside their enum's range are stored as null.
     */
    public static Participant createOrUpdateParticipant(ParticipantResponse participantBean, Event event) {
        Participant participant = participantWithId(participantBean.getParticipantId());

        // A new row gets the server id once; an existing row keeps its local id, so the Step rows
        // that point at it stay valid until they are replaced below.
        if (participant == null) {
            participant = new Participant();
            participant.participantId = participantBean.getParticipantId();
        }
        // The code is used as an ordinal. For example, code 1 gives values()[1], and a code equal
        // to or above values().length gives null.
        participant.status = participantBean.getStatus() < StatusParticipant.values().length ? StatusParticipant.values()[participantBean.getStatus()] : null;
        participant.ticketNumber = participantBean.getTicketNumber();
        participant.scanBy = participantBean.getScanBy();
        Date scanDate = DateManager.getDateFromString(participantBean.getScanDate());
        // Unlike registrationDate, an earlier scan date is not kept: an absent date sets it back
        // to 0.
        participant.scanDate = scanDate != null ? scanDate.getTime() : 0;
        participant.registrationNumber = participantBean.getRegistrationNumber();
        participant.registrationStatus = RegistrationStatus.getRegistrationStatusFromCode(participantBean.getRegistrationStatus());
        Date registrationDate = DateManager.getDateFromString(participantBean.getRegistrationDate());
        // When the date cannot be parsed, the value from an earlier sync stays.
        if (registrationDate != null) {
            participant.registrationDate = registrationDate.getTime();
        }
        participant.paymentMode = participantBean.getPaymentMode();
        participant.paymentAmount = participantBean.getPaymentAmount();
        participant.paymentStatus = PaymentStatus.getPaymentStatusFromCode(participantBean.getPaymentStatus());
        participant.name = participantBean.getName();
        participant.image = participantBean.getImage();
        participant.email = participantBean.getEmail();
        participant.category = participantBean.getCategory();
        participant.purchaseOptions = participantBean.getPurchaseOptions();
        participant.event = event;
        // The row is saved before its steps are created, so it has a database id for them to
        // reference.
        participant.save();

        // All old tickets go first, so steps the server dropped disappear and resent ones are not
        // doubled; a null step list leaves the participant with none.
        Step.removeStepWithParticipant(participant);
        if (participantBean.getSteps() != null) {
            for (StepResponse stepBean : participantBean.getSteps()) {
                Step.createStepForParticipant(stepBean, participant, event);
            }
        }
        return participant;
    }

    public static Participant getParticipantWithTicketNumberAndEvent(int eventId, String ticketNumber) {
        // eventId is the server's event_id, matched through the join, not Event's local id. When
        // several rows match, only one comes back.
        return new Select()
                .from(Participant.class)
                .innerJoin(Event.class).on("Participant.event = Event.id")
                .where("Event.event_id = ?", eventId)
                .and("Participant.ticket_number = ?", ticketNumber)
                .executeSingle();
    }

    /**
     * Participants of the event holding at least one ticket for the step, scanned or not.
     */
    public static List<Participant> getParticipantsWithThisStep(int stepId, int eventId) {
        // The tag pins the step to this event. For example, event 12 and step 3 give "12-3", so
        // step 3 of another event is not matched.
        return new Select()
                .from(Participant.class)
                .where("Participant.id IN (SELECT participant FROM Step WHERE step_id = ? AND tag = ?)", stepId, eventId + "-" + stepId)
                .execute();
    }

    /**
     * Participants of the event with a ticket for the step still unscanned and not waiting to sync,
     * as Step.getRemainingStepByParticipant counts one.
     */
    public static List<Participant> getParticipantsWithThisStepRemaining(int stepId, int eventId) {
        // scan_date 0 and to_sync 0 both mean the ticket has neither been scanned nor queued; with
        // event 12 and step 3 the tag is "12-3".
        return new Select()
                .from(Participant.class)
                .where("Participant.id IN (SELECT participant FROM Step WHERE step_id = ? AND tag = ? AND scan_date = ? AND to_sync = ?)", stepId, eventId + "-" + stepId, 0, 0)
                .execute();
    }

    /**
     * Participants left without their event once it was removed.
     */
    public static List<Participant> getParticipantsToDelete() {
        // Matches rows whose event was cleared by SET_NULL and rows saved with a null event.
        return new Select()
                .from(Participant.class)
                .where("event IS NULL")
                .execute();
    }
}
