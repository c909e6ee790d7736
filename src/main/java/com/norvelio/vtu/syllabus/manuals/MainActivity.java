/*
 * Builds the home list from the database in one pass at creation. Each source adds a label and a
 * ready-made intent to two parallel lists, so a tapped position maps straight to the screen it
 * starts. The database is opened, queried in a fixed order (syllabus, notes, MCQ, favourites) and
 * closed before the list is shown; the jobs row needs no query. Nothing rebuilds the list later,
 * so rows stored while the screen lives appear only on the next launch.
 */
package com.norvelio.vtu.syllabus.manuals;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The launcher. Lists what the database holds: one row per syllabus category and sub-category,
 * per notes category and per MCQ category, "Favorite" while a question is marked favourite, and
 * the jobs list last. A tap opens that row's screen with the extras it reads.
 */
public class MainActivity extends Activity implements AdapterView.OnItemClickListener {
    ListView categoryListView;
    TextView tvHeader;
    DBAdapter dbAdapter;

    /** Parallel lists: a list view position indexes both. */
    ArrayList<String> listArrayCategory = new ArrayList<String>();
    ArrayList<Intent> listArrayIntent = new ArrayList<Intent>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notes_category);

        categoryListView = findViewById(R.id.listViewCategory);
        tvHeader = findViewById(R.id.textViewHeaderNotes);
        tvHeader.setText("Select Category");

        dbAdapter = new DBAdapter(this);
        dbAdapter.open();

        Cursor cur = dbAdapter.fetchAllSyllabusCategoriesDB();
        while (cur.moveToNext()) {
            Intent intent = new Intent(this, OnlineBranchActivity.class);
            // Each distinct category/sub-category pair is one row and passes both values. BE
            // Syllabus : CBCS and BE Syllabus : Other would be two rows.
            intent.putExtra("category_name", cur.getString(0));
            intent.putExtra("category_name_sub", cur.getString(1));
            addRow(cur.getString(0) + " : " + cur.getString(1), intent);
        }
        cur.close();

        cur = dbAdapter.fetchAllNotesCategoriesDB();
        while (cur.moveToNext()) {
            addRow("Notes : " + cur.getString(0), categoryIntent(NotesSubCategoryActivity.class, cur.getString(0)));
        }
        cur.close();

        cur = dbAdapter.fetchAllQuestionCategoriesDB();
        while (cur.moveToNext()) {
            addRow("MCQ : " + cur.getString(0), categoryIntent(MCQ_Test_Activity.class, cur.getString(0)));
        }
        cur.close();

        // The test screen shows its first question at once, so Favorite is offered only when
        // there is one.
        cur = dbAdapter.fetchFavoriteQuestions();
        if (cur.getCount() != 0) {
            // The same constant serves as both the label and the category extra, so the test
            // screen receives that value in place of a real category.
            addRow(MCQ_Test_Activity.c_Favorite, categoryIntent(MCQ_Test_Activity.class, MCQ_Test_Activity.c_Favorite));
        }
        cur.close();
        // Closed before the adapter is set. The labels and intents hold copied strings, so the
        // list needs no open cursor.
        dbAdapter.close();

        // Added last and unconditionally, so even an empty database shows this one row.
        addRow("JOBs & INTERNSHIPs", new Intent(this, JobsActivity.class));

        categoryListView.setAdapter(new ArrayAdapter<String>(this,
                android.R.layout.simple_expandable_list_item_1, listArrayCategory));
        categoryListView.setOnItemClickListener(this);
    }

    private Intent categoryIntent(Class<?> screen, String category) {
        Intent intent = new Intent(this, screen);
        intent.putExtra("category_name", category);
        return intent;
    }

    /**
     * Both lists must grow together; adding to only one would shift every later tap onto the wrong
     * intent.
     */
    private void addRow(String label, Intent intent) {
        listArrayCategory.add(label);
        listArrayIntent.add(intent);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes both lists. With two syllabus rows, position 2 is the first notes row.
        startActivity(listArrayIntent.get(position));
    }
}
