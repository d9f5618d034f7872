// Stand-in for the ActiveAndroid ORM, which no registry serves: opens the app's SQLite database
// (android.database.sqlite) with foreign keys on, and creates a table for each model that the
// manifest's AA_MODELS meta-data names, in that order.
package com.activeandroid;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;

public final class ActiveAndroid {

    private static SQLiteOpenHelper helper;

    private ActiveAndroid() {
    }

    public static synchronized void initialize(Context context) {
        Bundle meta;
        try {
            meta = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        final String[] models = meta.getString("AA_MODELS").split(",");
        dispose();
        helper = new SQLiteOpenHelper(context, meta.getString("AA_DB_NAME"), null, meta.getInt("AA_DB_VERSION", 1)) {
            @Override
            public void onConfigure(SQLiteDatabase db) {
                db.setForeignKeyConstraintsEnabled(true);
            }

            @Override
            public void onCreate(SQLiteDatabase db) {
                for (String model : models) {
                    try {
                        db.execSQL(TableInfo.of(Class.forName(model.trim())).createSql());
                    } catch (ClassNotFoundException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                // One schema version so far: nothing to migrate.
            }
        };
    }

    public static synchronized SQLiteDatabase getDatabase() {
        return helper.getWritableDatabase();
    }

    public static synchronized void dispose() {
        if (helper != null) {
            helper.close();
            helper = null;
        }
    }
}
