/*
 * Covers the two notes screens in the order a user meets them. NotesSubCategoryActivity lists one
 * category's sub-categories, and a tap opens NotesDetailsBySubCategoryActivity, which pages
 * through that sub-category's notes one at a time. reader reaches the second screen by tapping the
 * matching row and building the activity from the intent that tap started, so it gets exactly the
 * extras the list screen sends. shown joins header, title and body with '|' so one assertion
 * checks a whole page.
 */
package com.norvelio.vtu.syllabus.manuals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NotesScreensTest {

    private static void note(String subCategory, String title, String body) {
        // The category is always Java, so tests vary only sub-category, title and body. Rows go in
        // with rising _id, which sets the order.
        AppData.put("notes", "category", "Java", "sub_category", subCategory, "title", title, "body", body);
    }

    private static NotesSubCategoryActivity subCategories() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NotesSubCategoryActivity.class);
        intent.putExtra("category_name", "Java");
        return Robolectric.buildActivity(NotesSubCategoryActivity.class, intent).setup().get();
    }

    private static NotesDetailsBySubCategoryActivity reader(String subCategory) {
        NotesSubCategoryActivity list = subCategories();
        ListAdapter rows = list.categoryListView.getAdapter();
        for (int i = 0; i < rows.getCount(); i++) {
            // Taps the row whose label equals subCategory; the started intent is read once, after
            // the loop.
            if (rows.getItem(i).equals(subCategory)) {
                shadowOf(list.categoryListView).performItemClick(i);
            }
        }
        return Robolectric.buildActivity(NotesDetailsBySubCategoryActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
    }

    private static String shown(NotesDetailsBySubCategoryActivity activity) {
        // Gives header|title|body, e.g. Java : Basics : Notes-1 / 3|1.Types|\nint and long; the
        // body starts with a line break.
        return activity.tvHeader.getText() + "|" + activity.tvQuestion.getText() + "|" + activity.tvAnswer.getText();
    }

    @Test
    public void subCategoriesListEachOnceAndOpenTheirNotes() {
        note("Basics", "Types", "int");
        note("OOP", "Classes", "class");
        note("Basics", "Loops", "for");
        // A Python note checks that other categories stay out of the list.
        AppData.put("notes", "category", "Python", "sub_category", "Lists", "title", "L", "body", "B");

        NotesSubCategoryActivity activity = subCategories();

        assertEquals("Select Sub-Category", activity.tvHeader.getText().toString());
        ListAdapter rows = activity.categoryListView.getAdapter();
        // Basics appears twice among the Java notes but is listed once. It comes ahead of OOP
        // because its first row was stored first.
        assertEquals(2, rows.getCount());
        assertEquals("Basics", rows.getItem(0));
        assertEquals("OOP", rows.getItem(1));
        shadowOf(activity.categoryListView).performItemClick(1);
        Intent notes = shadowOf(activity).getNextStartedActivity();
        assertEquals(NotesDetailsBySubCategoryActivity.class.getName(), notes.getComponent().getClassName());
        assertEquals("Java", notes.getStringExtra("category_name"));
        assertEquals("OOP", notes.getStringExtra("sub_category_name"));
    }

    @Test
    public void readerPagesThroughTheNotesAndSharesOne() {
        note("Basics", "Types", "int and long");
        note("Basics", "Loops", "for and while");
        note("Basics", "Arrays", "int[]");
        note("OOP", "Classes", "class");

        NotesDetailsBySubCategoryActivity activity = reader("Basics");

        // Notes follow stored order (Types, Loops, Arrays), and the OOP note is not counted, so
        // the total is 3.
        assertEquals("Java : Basics : Notes-1 / 3|1.Types|\nint and long", shown(activity));
        assertFalse(activity.buttonPrevious.isEnabled());
        activity.buttonNext.performClick();
        assertEquals("Java : Basics : Notes-2 / 3|2.Loops|\nfor and while", shown(activity));
        assertTrue(activity.buttonPrevious.isEnabled());

        // The explanation button shares the shown note as plain text ending in a blank line, the
        // title, a blank line and the body. It then disables itself until the page changes.
        activity.buttonExplanation.performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("VTU Syllabus : Android App", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("\n\nLoops\n\nfor and while"));
        assertFalse(activity.buttonExplanation.isEnabled());

        activity.buttonNext.performClick();
        assertEquals("Java : Basics : Notes-3 / 3|3.Arrays|\nint[]", shown(activity));
        assertFalse(activity.buttonNext.isEnabled());
        // Moving to another note enables sharing again; Next is off on the last page.
        assertTrue(activity.buttonExplanation.isEnabled());
        activity.buttonPrevious.performClick();
        // Two steps back from note 3 reach note 1, where Previous turns off and Next is on again.
        activity.buttonPrevious.performClick();
        assertEquals("Java : Basics : Notes-1 / 3|1.Types|\nint and long", shown(activity));
        assertFalse(activity.buttonPrevious.isEnabled());
        assertTrue(activity.buttonNext.isEnabled());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aSingleNoteStartsWithNextDisabled() {
        note("OOP", "Classes", "class");

        NotesDetailsBySubCategoryActivity activity = reader("OOP");

        // With one note, both paging buttons start disabled.
        assertEquals("Java : OOP : Notes-1 / 1|1.Classes|\nclass", shown(activity));
        assertFalse(activity.buttonNext.isEnabled());
        assertFalse(activity.buttonPrevious.isEnabled());
    }

    @Test
    public void aSubCategoryWithNoNotesClosesTheReader() {
        // Built by hand because no row exists for Streams, so there is no list row to tap.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NotesDetailsBySubCategoryActivity.class);
        intent.putExtra("category_name", "Java");
        intent.putExtra("sub_category_name", "Streams");

        NotesDetailsBySubCategoryActivity activity = Robolectric.buildActivity(
                NotesDetailsBySubCategoryActivity.class, intent).setup().get();

        // An empty sub-category finishes the reader at once, with a toast.
        assertTrue(activity.isFinishing());
        assertEquals("There are no Notes in the Database", ShadowToast.getTextOfLatestToast());
    }
}
