package com.drabelia.viteinscrit.api.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson model of one event sent by the server, with its steps. The date stays a raw string.
 */
public class EventResponse {

    @SerializedName("id")
    @Expose
    private int eventId;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("date")
    @Expose
    private String date;
    @SerializedName("steps")
    @Expose
    private ArrayList<StepResponse> steps;

    public int getEventId() {
        return eventId;
    }

    public String getTitle() {
        return title;
    }

    public String getDate() {
        return date;
    }

    public ArrayList<StepResponse> getSteps() {
        return steps;
    }
}
