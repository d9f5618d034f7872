/*
 * Presence state of a participant: either ABSENT or PRESENT.
 */
package com.drabelia.viteinscrit.models;

public enum StatusParticipant {
    ABSENT, PRESENT;
}
