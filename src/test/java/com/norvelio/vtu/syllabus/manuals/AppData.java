/*
 * Test helpers that seed rows through the app's own DBAdapter and read and click list rows through
 * Robolectric shadows. Tests therefore see the same database file and views the screens use.
 */
package com.norvelio.vtu.syllabus.manuals;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.widget.ListView;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Puts rows into the app's own database before a screen starts, for the tests and the tour, and
 * reads and taps the rows of a list screen.
 */
final class AppData {

    private AppData() {
    }

    /** put("notes", "category", "Java", "title", "Loops") inserts one row. */
    static void put(String table, String... columnsAndValues) {
        ContentValues values = new ContentValues();
        // Walks the arguments two at a time as column, then value; an odd count throws at i + 1.
        // Values go in as strings, and SQLite's column affinity turns "1" into 1 for favorite.
        for (int i = 0; i < columnsAndValues.length; i += 2) {
            values.put(columnsAndValues[i], columnsAndValues[i + 1]);
        }
        // Opened and closed for every row, so each insert is written before any screen opens its
        // own adapter.
        DBAdapter dbAdapter = new DBAdapter(RuntimeEnvironment.getApplication()).open();
        dbAdapter.db.insertOrThrow(table, null, values);
        dbAdapter.close();
    }

    /** The labels a list shows, in order; none while it has no adapter. */
    static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        // The adapter is checked on every pass, so a list that was never given one yields an empty
        // list instead of throwing.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            rows.add(list.getAdapter().getItem(i).toString());
        }
        return rows;
    }

    /** Taps one row and returns the intent the screen started. */
    static Intent tap(Activity activity, ListView list, int row) {
        shadowOf(list).performItemClick(row);
        // Null if the click started nothing.
        return shadowOf(activity).getNextStartedActivity();
    }
}
