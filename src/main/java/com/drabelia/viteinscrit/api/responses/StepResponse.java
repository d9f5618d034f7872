package com.drabelia.viteinscrit.api.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one step sent by the server: a step of an event, or a participant's ticket for that
 * step, then with its scan date and scanner when it has been scanned.
 */
public class StepResponse {

    @SerializedName("id")
    @Expose
    private int stepId;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("scan_date")
    @Expose
    private String scanDate;
    @SerializedName("scan_by")
    @Expose
    private String scanBy;

    public int getStepId() {
        return stepId;
    }

    public String getName() {
        return name;
    }

    public String getScanDate() {
        return scanDate;
    }

    public String getScanBy() {
        return scanBy;
    }
}
