// Stand-in for ActiveAndroid's Delete (the ORM is served by no registry): starts a deletion of rows.
package com.activeandroid.query;

import com.activeandroid.Model;

public final class Delete {

    public From from(Class<? extends Model> table) {
        return new From(table, true);
    }
}
