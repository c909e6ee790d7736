/*
 * Checks the home list MainActivity builds from seeded rows: which labels appear, in what order,
 * and which screen and extras each tap starts. launch starts the activity with the package's
 * launcher intent, so each call reads the database afresh.
 */
package com.norvelio.vtu.syllabus.manuals;

import static com.norvelio.vtu.syllabus.manuals.AppData.rows;
import static com.norvelio.vtu.syllabus.manuals.AppData.tap;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity launch() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.norvelio.vtu.syllabus.manuals");
        return Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
    }

    @Test
    public void eachRowOpensItsScreenWithTheExtrasItReads() {
        // These two rows share BE Syllabus/CBCS and differ only by branch, so they collapse into
        // one home row. With Manual/Lab that makes two syllabus rows, at positions 0 and 1.
        AppData.put("syllabus", "category", "BE Syllabus", "sub_category", "CBCS", "branch", "CSE");
        AppData.put("syllabus", "category", "BE Syllabus", "sub_category", "CBCS", "branch", "ECE");
        AppData.put("syllabus", "category", "Manual", "sub_category", "Lab", "branch", "CSE");
        AppData.put("notes", "category", "Java", "sub_category", "Basics", "title", "T", "body", "B");
        AppData.put("questions", "category", "GK", "question", "Q", "answer", "A", "favorite", "1");

        MainActivity activity = launch();

        assertEquals(Arrays.asList("BE Syllabus : CBCS", "Manual : Lab", "Notes : Java", "MCQ : GK",
                "Favorite", "JOBs & INTERNSHIPs"), rows(activity.categoryListView));
        // Position 1 is Manual : Lab, the second distinct pair, so both of its keys must come back
        // as extras.
        Intent branches = tap(activity, activity.categoryListView, 1);
        assertEquals(OnlineBranchActivity.class.getName(), branches.getComponent().getClassName());
        assertEquals("Manual", branches.getStringExtra("category_name"));
        assertEquals("Lab", branches.getStringExtra("category_name_sub"));
        Intent notes = tap(activity, activity.categoryListView, 2);
        assertEquals(NotesSubCategoryActivity.class.getName(), notes.getComponent().getClassName());
        assertEquals("Java", notes.getStringExtra("category_name"));
        Intent mcq = tap(activity, activity.categoryListView, 3);
        assertEquals(MCQ_Test_Activity.class.getName(), mcq.getComponent().getClassName());
        assertEquals("GK", mcq.getStringExtra("category_name"));
        // Position 4 is the Favorite row, present because the GK question was stored with favorite
        // 1.
        assertEquals("Favorite", tap(activity, activity.categoryListView, 4).getStringExtra("category_name"));
        assertEquals(JobsActivity.class.getName(), tap(activity, activity.categoryListView, 5).getComponent().getClassName());
    }

    @Test
    public void anEmptyDatabaseOffersOnlyTheJobsAndFavoriteNeedsAMarkedQuestion() {
        // With no rows in any table, only the fixed jobs row is left.
        assertEquals(Arrays.asList("JOBs & INTERNSHIPs"), rows(launch().categoryListView));

        AppData.put("questions", "category", "GK", "question", "Q", "answer", "A", "favorite", "0");
        // A question with favorite 0 adds its MCQ row but not Favorite.
        assertEquals(Arrays.asList("MCQ : GK", "JOBs & INTERNSHIPs"), rows(launch().categoryListView));
    }
}
