/*
 * Orderings applied by Event.getAllWithFilter: date or title, ascending or descending.
 */
package com.drabelia.viteinscrit.models;

public enum SortState {
    DATE_ASC, DATE_DESC, NAME_ASC, NAME_DESC;
}
