package com.norvelio.vtu.syllabus.manuals;

import android.content.ContentValues;

import org.robolectric.RuntimeEnvironment;

/** Puts rows into the app's own database before a screen starts, for the tests and the tour. */
final class AppData {

    private AppData() {
    }

    /** put("notes", "category", "Java", "title", "Loops") inserts one row. */
    static void put(String table, String... columnsAndValues) {
        ContentValues values = new ContentValues();
        for (int i = 0; i < columnsAndValues.length; i += 2) {
            values.put(columnsAndValues[i], columnsAndValues[i + 1]);
        }
        DBAdapter dbAdapter = new DBAdapter(RuntimeEnvironment.getApplication()).open();
        dbAdapter.db.insertOrThrow(table, null, values);
        dbAdapter.close();
    }
}
