/*
 * Payment states with integer codes and French display labels. getCode and
 * getPaymentStatusFromCode are inverses over UNPAID 0, WAITING 1 and PAID 2.
 */
package com.drabelia.viteinscrit.models;

public enum PaymentStatus {
    UNPAID, WAITING, PAID;

    /**
     * Null gives -1, a code that no status decodes from.
     */
    public static int getCode(PaymentStatus status) {
        if (status == null)
            return -1;

        switch (status) {
            case UNPAID:
                return 0;

            case WAITING:
                return 1;

            case PAID:
                return 2;

            default:
                return -1;
        }
    }

    /**
     * Returns an empty string rather than null when status is null.
     */
    public static String getText(PaymentStatus status) {
        if (status == null)
            return "";

        switch (status) {
            case UNPAID:
                return "Non payé";

            case WAITING:
                return "En attente";

            case PAID:
                return "Payé";

            default:
                return "";
        }
    }

    /**
     * Codes outside 0 to 2, including the -1 from getCode(null), return null.
     */
    public static PaymentStatus getPaymentStatusFromCode(int code) {
        switch (code) {
            case 0:
                return UNPAID;
            case 1:
                return WAITING;
            case 2:
                return PAID;
            default:
                return null;
        }
    }
}
