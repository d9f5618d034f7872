/*
 * Gson model for one participant record sent by the server, which the sync and save tasks pass to
 * Participant.createOrUpdateParticipant to produce a stored participant. Fields are bound to
 * snake_case JSON keys through @SerializedName. Any key missing from the JSON leaves an int at 0
 * and a String or list at null, so readers must handle both. Only steps and registrationStatus
 * have setters, which lets callers adjust them after parsing.
 */
package com.drabelia.viteinscrit.api.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ParticipantResponse {

    @SerializedName("id")
    @Expose
    private int participantId;
    @SerializedName("status")
    @Expose
    private int status;
    @SerializedName("ticket_number")
    @Expose
    private String ticketNumber;
    @SerializedName("scan_by")
    @Expose
    private String scanBy;
    /**
     * Dates stay as unparsed strings in whatever format the server sends.
     */
    @SerializedName("scan_date")
    @Expose
    private String scanDate;
    @SerializedName("registration_number")
    @Expose
    private String registrationNumber;
    @SerializedName("registration_status")
    @Expose
    private int registrationStatus;
    @SerializedName("registration_date")
    @Expose
    private String registrationDate;
    @SerializedName("payment_mode")
    @Expose
    private String paymentMode;
    /**
     * Kept as the raw JSON string, so no number parsing or rounding happens here; callers must
     * convert it before doing arithmetic.
     */
    @SerializedName("payment_amount")
    @Expose
    private String paymentAmount;
    @SerializedName("payment_status")
    @Expose
    private int paymentStatus;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("category")
    @Expose
    private String category;
    @SerializedName("purchase_options")
    @Expose
    private String purchaseOptions;
    /**
     * Nested step objects, each deserialized into a StepResponse; this is null, not empty, when
     * the key is missing.
     */
    @SerializedName("steps")
    @Expose
    private ArrayList<StepResponse> steps;

    public int getParticipantId() {
        return participantId;
    }

    public int getStatus() {
        return status;
    }

    public String getTicketNumber() {
        return ticketNumber;
    }

    public String getScanBy() {
        return scanBy;
    }

    public String getScanDate() {
        return scanDate;
    }

    public String getRegistrationNumber() {
        return registrationNumber;
    }

    public String getRegistrationDate() {
        return registrationDate;
    }

    public String getPaymentMode() {
        return paymentMode;
    }

    public String getPaymentAmount() {
        return paymentAmount;
    }

    public int getPaymentStatus() {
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

    public ArrayList<StepResponse> getSteps() {
        return steps;
    }

    public void setSteps(ArrayList<StepResponse> steps) {
        this.steps = steps;
    }

    public int getRegistrationStatus() {
        return registrationStatus;
    }

    /**
     * Registration status can be changed after parsing, unlike the other scalar fields, which are
     * read-only.
     */
    public void setRegistrationStatus(int registrationStatus) {
        this.registrationStatus = registrationStatus;
    }
}
