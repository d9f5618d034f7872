/*
 * Deletes stored rows through ActiveAndroid delete queries: removeAllDatas empties the Event table
 * and then the Participant table, each through removeDatasInTable, which deletes every row of the
 * given model's table.
 */
package com.drabelia.viteinscrit.managers;

import com.activeandroid.Model;
import com.activeandroid.query.Delete;
import com.drabelia.viteinscrit.models.Event;
import com.drabelia.viteinscrit.models.Participant;

public class DataBaseManager {

    private DataBaseManager() {

    }

    public static void removeAllDatas() {
        DataBaseManager.removeDatasInTable(Event.class);
        DataBaseManager.removeDatasInTable(Participant.class);
    }

    public static void removeDatasInTable(Class<? extends Model> model) {
        new Delete().from(model).execute();
    }

}
