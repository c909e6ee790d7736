/*
 * Seeds the database from an optional file, launches the app's launcher activity, then follows a
 * list of taps, printing each screen's text along the way. open builds a screen, waits out any
 * progress dialog and prints it. print walks the view tree and prints lists, texts and buttons.
 * tap searches the same tree for a row or clickable text and clicks it. After each tap, the
 * started intent decides what follows. No intent reprints the current screen, an intent with no
 * component is reported as leaving the app, and any other becomes the new current screen.
 */
package com.norvelio.vtu.syllabus.manuals;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Starts the app under Robolectric as Android's launcher does, and prints each screen it reaches
 * (README). Not part of the test run:
 *
 *   mvn -B -q test -Dtest=LauncherTour [-Dcontent=FILE] [-Dtap="row or button|..."]
 *
 * content: rows to put into the app's database first, one a line: table, then column=value
 * cells, tab-separated (\n in a value is a line break). tap: texts of list rows or buttons to tap
 * in turn.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherTour {

    @Test
    public void tour() throws Exception {
        String content = System.getProperty("content", "");
        if (!content.isEmpty()) {
            for (String line : Files.readAllLines(Path.of(content))) {
                // The line notes<TAB>category=Java<TAB>title=Loops gives three cells, so
                // columnsAndValues becomes {category, Java, title, Loops} and the row goes into
                // notes. The escaped \n is replaced before splitting, so a line break can sit
                // inside a value.
                String[] cells = line.replace("\\n", "\n").split("\t");
                String[] columnsAndValues = new String[2 * (cells.length - 1)];
                for (int i = 1; i < cells.length; i++) {
                    // Split at the first '=' only, so a value may itself contain '='.
                    String[] cell = cells[i].split("=", 2);
                    columnsAndValues[2 * i - 2] = cell[0];
                    columnsAndValues[2 * i - 1] = cell[1];
                }
                AppData.put(cells[0], columnsAndValues);
            }
        }

        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity activity = open(launcher);
        // An empty tap property splits into one empty string, which the check below skips, so no
        // taps run.
        for (String text : System.getProperty("tap", "").split("\\|")) {
            if (text.isEmpty()) {
                continue;
            }
            System.out.println("\n> tap \"" + text + "\"");
            if (!tap(activity.findViewById(android.R.id.content), text)) {
                System.out.println("  no row or button shows that text");
                // Once one text is not found, later taps are not tried.
                break;
            }
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null) {
                // Nothing was started, so the tap changed this screen in place; it is printed
                // again.
                print(activity);
            } else if (next.getComponent() == null) {
                // An intent with no component is implicit, such as a share, and would be handled
                // outside the app, so the tour stays on the current screen.
                System.out.println("  leaves the app: " + next.getAction() + " " + next.getDataString());
            } else {
                activity = open(next);
            }
        }
    }

    private static Activity open(Intent intent) throws Exception {
        // The explicit component names the screen class; asSubclass throws if that class is not an
        // Activity.
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        // JobsActivity fetches behind a progress dialog: wait (10 s at most) until it is gone.
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Up to 200 waits of 50 ms. dialog is null when no screen has shown one yet.
        for (int i = 0; i < 200 && dialog != null && dialog.isShowing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        print(activity);
        return activity;
    }

    private static void print(Activity activity) {
        System.out.println("\n== " + activity.getClass().getSimpleName() + " ==");
        print(activity.findViewById(android.R.id.content));
    }

    private static void print(View view) {
        // ListView is tested before ViewGroup, which it extends. A list therefore prints every
        // adapter item, including rows not laid out on screen, instead of its child views.
        if (view instanceof ListView) {
            ListView list = (ListView) view;
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                System.out.println("  - " + list.getAdapter().getItem(i));
            }
        } else if (view instanceof TextView && ((TextView) view).length() > 0) {
            TextView text = (TextView) view;
            // Clickable texts such as buttons print in brackets and disabled ones are marked. A
            // plain colour background prints as hex, e.g. ff00ff00 for opaque green.
            System.out.println((text.isClickable() ? "  [" + text.getText() + "]" : text.getText())
                    + (text.isEnabled() ? "" : " (disabled)")
                    + (text.getBackground() instanceof ColorDrawable
                    ? " #" + Integer.toHexString(((ColorDrawable) text.getBackground()).getColor()) : ""));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static boolean tap(View view, String text) {
        // The search is depth-first and the first match wins, so two views with the same text
        // resolve to the one earlier in the tree.
        if (view instanceof ListView) {
            ListView list = (ListView) view;
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                if (text.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                    return shadowOf(list).performItemClick(i);
                }
            }
        } else if (view instanceof TextView && view.isClickable() && view.isEnabled()
                && text.equals(((TextView) view).getText().toString())) {
            return view.performClick();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (tap(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
