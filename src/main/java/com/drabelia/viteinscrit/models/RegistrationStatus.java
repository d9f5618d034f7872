/*
 * Registration states with integer codes and French display labels. Codes run 0 to 4 in
 * declaration order, with REMOVED as 4. Event.getParticipantsCountMinusRemoved and
 * Step.getStepTicketsCount leave REMOVED participants out of their counts.
 */
package com.drabelia.viteinscrit.models;

public enum RegistrationStatus {
    REFUSED, TO_CONTROL, INCOMPLETE, VALIDATED, REMOVED;

    /**
     * Null gives -1, which getRegistrationStatusFromCode maps back to null.
     */
    public static int getCode(RegistrationStatus status) {
        if (status == null)
            return -1;

        switch (status) {
            case REFUSED:
                return 0;

            case TO_CONTROL:
                return 1;

            case INCOMPLETE:
                return 2;

            case VALIDATED:
                return 3;

            case REMOVED:
                return 4;

            default:
                return -1;
        }
    }

    /**
     * Returns an empty string rather than null when status is null.
     */
    public static String getText(RegistrationStatus status) {
        if (status == null)
            return "";

        switch (status) {
            case REFUSED:
                return "Refusée";

            case TO_CONTROL:
                return "À controler";

            case INCOMPLETE:
                return "Incomplète";

            case VALIDATED:
                return "Validée";

            case REMOVED:
                return "Supprimée";

            default:
                return "";
        }
    }

    /**
     * Inverse of getCode: 0 to 4 map back in declaration order, and any other code returns null.
     */
    public static RegistrationStatus getRegistrationStatusFromCode(int code) {
        switch (code) {
            case 0:
                return REFUSED;
            case 1:
                return TO_CONTROL;
            case 2:
                return INCOMPLETE;
            case 3:
                return VALIDATED;
            case 4:
                return REMOVED;
            default:
                return null;
        }
    }
}
