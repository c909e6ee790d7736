/*
 * Seeds questions with fixed options A to D and opens MCQ_Test_Activity for one category. It then
 * checks the header, question text, option colours, answer text, button states and paging. test
 * passes the category the home list would send, including the Favorite value. colour reads the
 * app's colour resources, so expected and shown colours compare as packed ints.
 */
package com.norvelio.vtu.syllabus.manuals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class McqTestActivityTest {

    private static void question(String category, String question, String answer, String explanation,
                                 String favorite) {
        // Only question, answer, explanation, category and favorite vary. The four options are the
        // same in every row, so option C is always Bengaluru.
        AppData.put("questions", "category", category, "question", question, "option_a", "Delhi",
                "option_b", "Mysuru", "option_c", "Bengaluru", "option_d", "Mumbai", "answer", answer,
                "explanation", explanation, "favorite", favorite);
    }

    private static MCQ_Test_Activity test(String category) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MCQ_Test_Activity.class);
        intent.putExtra("category_name", category);
        return Robolectric.buildActivity(MCQ_Test_Activity.class, intent).setup().get();
    }

    private static int colour(int id) {
        // Returns a packed ARGB int, comparable with what ColorDrawable.getColor() reports.
        return RuntimeEnvironment.getApplication().getResources().getColor(id);
    }

    private static int colourOf(Button button) {
        // Relies on the button background being a ColorDrawable; the cast throws otherwise.
        return ((ColorDrawable) button.getBackground()).getColor();
    }

    @Test
    public void optionsAnswerAndPagingFollowTheStoredQuestions() {
        question("GK", "Capital of Karnataka?", "C", "Bengaluru is the capital.", "0");
        question("GK", "Palace city?", "B", "", "0");
        question("Maths", "2 + 2?", "A", "", "0");

        // GK holds two of the three rows and the Maths row is left out, so the header counts 2.
        MCQ_Test_Activity activity = test("GK");

        assertEquals("GK : Question-1 / 2", activity.tvHeader.getText().toString());
        assertEquals("Q-1.Capital of Karnataka?", activity.tvQuestion.getText().toString());
        assertEquals("A. Delhi", activity.buttonOptionA.getText().toString());
        assertEquals("D. Mumbai", activity.buttonOptionD.getText().toString());
        assertFalse(activity.buttonPrevious.isEnabled());
        // A is wrong for this question and turns red; C, the stored answer, then turns green.
        activity.buttonOptionA.performClick();
        assertEquals(colour(R.color.button_red), colourOf(activity.buttonOptionA));
        activity.buttonOptionC.performClick();
        assertEquals(colour(R.color.button_green), colourOf(activity.buttonOptionC));
        activity.buttonExplanation.performClick();
        // The explanation button shows the answer letter and the stored explanation, then disables
        // itself until the question changes.
        assertEquals("\nAns: Option C\n\nExplanation: Bengaluru is the capital.", activity.tvAnswer.getText().toString());
        assertFalse(activity.buttonExplanation.isEnabled());

        activity.buttonNext.performClick();
        assertEquals("GK : Question-2 / 2", activity.tvHeader.getText().toString());
        assertTrue(activity.tvQuestion.getText().toString().startsWith("Q-2."));
        // Next is disabled on the last question, as Previous was on the first.
        assertFalse(activity.buttonNext.isEnabled());
        assertTrue(activity.buttonExplanation.isEnabled());
        activity.buttonExplanation.performClick();
        // An empty explanation leaves only the answer line, and revealing the answer also colours
        // the right option green.
        assertEquals("\nAns: Option B", activity.tvAnswer.getText().toString());
        assertEquals(colour(R.color.button_green), colourOf(activity.buttonOptionB));

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aLowerCaseAnswerStillMatchesItsOption() {
        question("GK", "Palace city?", "b", "", "0");

        MCQ_Test_Activity activity = test("GK");

        // The stored answer b still marks option B as right, so matching ignores case.
        activity.buttonOptionB.performClick();
        assertEquals(colour(R.color.button_green), colourOf(activity.buttonOptionB));
        activity.buttonOptionA.performClick();
        assertEquals(colour(R.color.button_red), colourOf(activity.buttonOptionA));
    }

    @Test
    public void favoriteTakesOnlyTheMarkedQuestions() {
        question("GK", "Capital of Karnataka?", "C", "", "0");
        question("Maths", "2 + 2?", "A", "", "1");
        question("GK", "Palace city?", "B", "", "0");

        // Favorite draws from every category. Only the Maths row is marked, so the count is 1.
        MCQ_Test_Activity activity = test("Favorite");

        assertEquals("Favorite : Question-1 / 1", activity.tvHeader.getText().toString());
        assertEquals("Q-1.2 + 2?", activity.tvQuestion.getText().toString());
        assertFalse(activity.buttonNext.isEnabled());
    }

    @Test
    public void favoriteWithNoMarkedQuestionClosesTheTest() {
        question("GK", "Palace city?", "B", "", "0");

        MCQ_Test_Activity activity = test("Favorite");

        // With nothing to show, the screen finishes at once and says so in a toast.
        assertTrue(activity.isFinishing());
        assertEquals("There are no Questions in the Database", ShadowToast.getTextOfLatestToast());
    }
}
