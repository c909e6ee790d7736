package com.norvelio.vtu.syllabus.manuals;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity launch() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.norvelio.vtu.syllabus.manuals");
        return Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
    }

    private static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.add(list.getAdapter().getItem(i).toString());
        }
        return rows;
    }

    private static Intent tap(MainActivity activity, int row) {
        shadowOf(activity.categoryListView).performItemClick(row);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void eachRowOpensItsScreenWithTheExtrasItReads() {
        AppData.put("syllabus", "category", "BE Syllabus", "sub_category", "CBCS", "branch", "CSE");
        AppData.put("syllabus", "category", "BE Syllabus", "sub_category", "CBCS", "branch", "ECE");
        AppData.put("syllabus", "category", "Manual", "sub_category", "Lab", "branch", "CSE");
        AppData.put("notes", "category", "Java", "sub_category", "Basics", "title", "T", "body", "B");
        AppData.put("questions", "category", "GK", "question", "Q", "answer", "A", "favorite", "1");

        MainActivity activity = launch();

        assertEquals(Arrays.asList("BE Syllabus : CBCS", "Manual : Lab", "Notes : Java", "MCQ : GK",
                "Favorite", "JOBs & INTERNSHIPs"), rows(activity.categoryListView));
        Intent branches = tap(activity, 1);
        assertEquals(OnlineBranchActivity.class.getName(), branches.getComponent().getClassName());
        assertEquals("Manual", branches.getStringExtra("category_name"));
        assertEquals("Lab", branches.getStringExtra("category_name_sub"));
        Intent notes = tap(activity, 2);
        assertEquals(NotesSubCategoryActivity.class.getName(), notes.getComponent().getClassName());
        assertEquals("Java", notes.getStringExtra("category_name"));
        Intent mcq = tap(activity, 3);
        assertEquals(MCQ_Test_Activity.class.getName(), mcq.getComponent().getClassName());
        assertEquals("GK", mcq.getStringExtra("category_name"));
        assertEquals("Favorite", tap(activity, 4).getStringExtra("category_name"));
        assertEquals(JobsActivity.class.getName(), tap(activity, 5).getComponent().getClassName());
    }

    @Test
    public void anEmptyDatabaseOffersOnlyTheJobsAndFavoriteNeedsAMarkedQuestion() {
        assertEquals(Arrays.asList("JOBs & INTERNSHIPs"), rows(launch().categoryListView));

        AppData.put("questions", "category", "GK", "question", "Q", "answer", "A", "favorite", "0");
        assertEquals(Arrays.asList("MCQ : GK", "JOBs & INTERNSHIPs"), rows(launch().categoryListView));
    }
}
