package com.norvelio.vtu.syllabus.manuals;

import static com.norvelio.vtu.syllabus.manuals.AppData.rows;
import static com.norvelio.vtu.syllabus.manuals.AppData.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SyllabusScreensTest {

    @Before
    public void storeSyllabus() {
        syllabus("CSE", "3rd Sem", "Data Structures", "18CS32", "", "Stacks and queues");
        syllabus("ECE", "3rd Sem", "Network Analysis", "18EC32", "", "Nodes");
        syllabus("ECE", "5th Sem", "Signals", "18EC52", "", "Transforms");
        syllabus("CSE", "4th Sem", "Microcontrollers", "18CS44", "", "ARM");
        syllabus("CSE", "3rd Sem", "Scheme of Exam", "", "web", "https://vtu.example/scheme.pdf");
        syllabus("CSE", "3rd Sem", "Calendar", "", "WEBS", "https://vtu.example/calendar");
        syllabus("CSE", "3rd Sem", "Circulars", "", "w", "https://vtu.example/circulars");
        AppData.put("syllabus", "category", "BE Syllabus", "sub_category", "2015", "branch", "MECH");
        AppData.put("syllabus", "category", "Manual", "sub_category", "CBCS", "branch", "CIVIL");
    }

    private static void syllabus(String branch, String semester, String subject, String code,
                                 String fileType, String details) {
        AppData.put("syllabus", "category", "BE Syllabus", "sub_category", "CBCS", "branch", branch,
                "semester", semester, "subject", subject, "subject_code", code, "file_type", fileType,
                "details", details);
    }

    private static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static OnlineBranchActivity branches(String category, String subCategory) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OnlineBranchActivity.class);
        intent.putExtra("category_name", category);
        intent.putExtra("category_name_sub", subCategory);
        return start(OnlineBranchActivity.class, intent);
    }

    private static OnlineSubjectListActivity cseThirdSemesterSubjects() {
        OnlineBranchActivity branches = branches("BE Syllabus", "CBCS");
        OnlineSemesterActivity semesters = start(OnlineSemesterActivity.class,
                tap(branches, branches.categoryListView, 0));
        return start(OnlineSubjectListActivity.class, tap(semesters, semesters.categoryListView, 0));
    }

    @Test
    public void branchesListEachOnceInStoredOrderAndOpenTheirSemesters() {
        OnlineBranchActivity activity = branches("BE Syllabus", "CBCS");

        assertEquals("Select Branch", activity.tvHeader.getText().toString());
        assertEquals(Arrays.asList("CSE", "ECE"), rows(activity.categoryListView));
        Intent semesters = tap(activity, activity.categoryListView, 1);
        assertEquals(OnlineSemesterActivity.class.getName(), semesters.getComponent().getClassName());
        assertEquals("BE Syllabus", semesters.getStringExtra("category_name"));
        assertEquals("CBCS", semesters.getStringExtra("category_name_sub"));
        assertEquals("ECE", semesters.getStringExtra("category_name_branch"));
    }

    @Test
    public void branchHeaderFollowsTheCategoryAndAnEmptyPairAsksForARestart() {
        assertEquals("Select Branch", branches("manual", "CBCS").tvHeader.getText().toString());
        assertEquals("Select PG Course", branches("PG Syllabus", "CBCS").tvHeader.getText().toString());

        OnlineBranchActivity other = branches("Question Papers", "CBCS");

        assertEquals("Select Category", other.tvHeader.getText().toString());
        assertTrue(rows(other.categoryListView).isEmpty());
        assertTrue(ShadowToast.getTextOfLatestToast()
                .startsWith("Content will be downloaded AUTOMATICALLY when you open APP next time"));
    }

    @Test
    public void semestersOfTheBranchOpenItsSubjects() {
        OnlineBranchActivity branches = branches("BE Syllabus", "CBCS");
        OnlineSemesterActivity activity = start(OnlineSemesterActivity.class,
                tap(branches, branches.categoryListView, 0));

        assertEquals(Arrays.asList("3rd Sem", "4th Sem"), rows(activity.categoryListView));
        Intent subjects = tap(activity, activity.categoryListView, 1);
        assertEquals(OnlineSubjectListActivity.class.getName(), subjects.getComponent().getClassName());
        assertEquals("CSE", subjects.getStringExtra("category_name_branch"));
        assertEquals("4th Sem", subjects.getStringExtra("category_name_sem"));
    }

    @Test
    public void webSubjectsOpenTheBrowserAndOthersTheirDetails() {
        OnlineSubjectListActivity activity = cseThirdSemesterSubjects();

        assertEquals(Arrays.asList("Data Structures", "Scheme of Exam", "Calendar", "Circulars"),
                rows(activity.categoryListView));
        String[] addresses = {"https://vtu.example/scheme.pdf", "https://vtu.example/calendar",
                "https://vtu.example/circulars"};
        for (int row = 1; row <= 3; row++) {
            Intent browse = tap(activity, activity.categoryListView, row);
            assertEquals(Intent.ACTION_VIEW, browse.getAction());
            assertEquals(addresses[row - 1], browse.getDataString());
        }
        Intent details = tap(activity, activity.categoryListView, 0);
        assertEquals(OnlineSubjectDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(1, details.getExtras().getInt("title_id"));
        assertEquals("Data Structures", details.getStringExtra("category_name_subject"));

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void subjectDetailsShowTheCategoryCodeAndSyllabus() {
        OnlineSubjectListActivity subjects = cseThirdSemesterSubjects();
        OnlineSubjectDetailsActivity activity = start(OnlineSubjectDetailsActivity.class,
                tap(subjects, subjects.categoryListView, 0));

        assertEquals("BE Syllabus", activity.tvHeader.getText().toString());
        assertEquals("Data Structures", activity.tvTitle.getText().toString());
        assertEquals("18CS32", activity.tvSubCode.getText().toString());
        assertEquals("Stacks and queues", activity.tvSyllabus.getText().toString());

        Intent unknownSubject = tap(subjects, subjects.categoryListView, 0).putExtra("title_id", 99);
        assertEquals("BE Syllabus : CSE : 3rd Sem",
                start(OnlineSubjectDetailsActivity.class, unknownSubject).tvHeader.getText().toString());
    }
}
