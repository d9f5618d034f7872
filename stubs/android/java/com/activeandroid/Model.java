// Stand-in for ActiveAndroid's Model (the ORM is served by no registry): a row of the table that the
// subclass's @Table names, saved, deleted and related through its @Column fields. Serializable, so
// that a model can travel in an intent.
package com.activeandroid;

import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.query.Select;

import java.io.Serializable;
import java.util.List;

public abstract class Model implements Serializable {

    private Long id;

    public final Long getId() {
        return id;
    }

    final void setId(Long id) {
        this.id = id;
    }

    /**
     * Inserts the row the first time and updates it afterwards. A failed insert (a NOT NULL column
     * left null, say) leaves the id at -1.
     */
    public final void save() {
        SQLiteDatabase db = ActiveAndroid.getDatabase();
        TableInfo table = TableInfo.of(getClass());
        if (id == null) {
            id = db.insert(table.getName(), null, table.values(this));
        } else {
            db.update(table.getName(), table.values(this), "id = ?", new String[]{id.toString()});
        }
    }

    public final void delete() {
        ActiveAndroid.getDatabase().delete(TableInfo.of(getClass()).getName(), "id = ?", new String[]{String.valueOf(id)});
    }

    /**
     * The rows of type whose foreignKey column points at this row.
     */
    protected final <T extends Model> List<T> getMany(Class<T> type, String foreignKey) {
        return new Select().from(type).where(TableInfo.of(type).getName() + "." + foreignKey + " = ?", id).execute();
    }
}
