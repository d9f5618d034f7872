/*
 * Request body for scanParticipant; Gson serializes its fields under their own snake_case names as
 * JSON keys.
 */
package com.drabelia.viteinscrit.api.body;

public class ScanParticipantBody {

    private int participant_id;
    private String date;
    private String scan_by;
    private int step;

    public ScanParticipantBody(int participant_id, String date, String scan_by, int step) {
        this.participant_id = participant_id;
        this.date = date;
        this.scan_by = scan_by;
        this.step = step;
    }

    public int getParticipant_id() {
        return participant_id;
    }

    public String getDate() {
        return date;
    }

    public String getScan_by() {
        return scan_by;
    }

    public int getStep() {
        return step;
    }

    /**
     * Only step can be changed after construction; the participant id, date and scan_by stay
     * fixed.
     */
    public void setStep(int step) {
        this.step = step;
    }
}
