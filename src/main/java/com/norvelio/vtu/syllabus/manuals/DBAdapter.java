/*
 * Wraps one SQLite database holding three tables: syllabus, notes and questions. The nested helper
 * creates them on first open, and the adapter exposes read-only queries that return raw cursors
 * for the screens to walk. A caller constructs the adapter and calls open() to fill db. It then
 * runs any fetch, reads and closes each cursor, and calls close(). Every fetch goes through one of
 * two private builders. fetchDistinct serves the pick-a-category lists, collapsing repeats and
 * keeping first-stored order. fetchInStoredOrder returns full rows sorted by _id. Nothing here
 * writes; rows come from outside, as the tests insert them through db.
 */
package com.norvelio.vtu.syllabus.manuals;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's own SQLite database: syllabi, notes and MCQ questions, and the queries the screens run
 * on them. Each fetch returns its columns in the order its caller reads them; the lists give each
 * value once, in stored order.
 */
public class DBAdapter {

    private static final String DATABASE_NAME = "vtu_syllabus.db";
    /**
     * The helper compares this with the version stored in the database file. Raising it sends an
     * existing file to onUpgrade instead of onCreate, so schema changes for existing installs have
     * to be made there.
     */
    private static final int DATABASE_VERSION = 1;

    /**
     * Shared by both question fetches, so column positions are the same whichever list the caller
     * asked for: 0 is _id, 6 answer, 7 explanation.
     */
    private static final String[] QUESTION_COLUMNS = {"_id", "question", "option_a", "option_b",
            "option_c", "option_d", "answer", "explanation"};

    private final DatabaseHelper dbHelper;
    /**
     * Null until open() runs. It is package-visible, so test code in the same package can insert
     * rows through it.
     */
    SQLiteDatabase db;

    private static class DatabaseHelper extends SQLiteOpenHelper {

        DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Runs only when the database file does not exist yet. file_type and explanation
            // default to '' and favorite to 0, so rows inserted without those columns read back as
            // values, not null.
            db.execSQL("CREATE TABLE syllabus (_id INTEGER PRIMARY KEY, category TEXT, sub_category TEXT,"
                    + " branch TEXT, semester TEXT, subject TEXT, subject_code TEXT,"
                    + " file_type TEXT DEFAULT '', details TEXT)");
            db.execSQL("CREATE TABLE notes (_id INTEGER PRIMARY KEY, category TEXT, sub_category TEXT,"
                    + " title TEXT, body TEXT)");
            db.execSQL("CREATE TABLE questions (_id INTEGER PRIMARY KEY, category TEXT, question TEXT,"
                    + " option_a TEXT, option_b TEXT, option_c TEXT, option_d TEXT, answer TEXT,"
                    + " explanation TEXT DEFAULT '', favorite INTEGER DEFAULT 0)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Version 1 is the only schema so far.
        }
    }

    public DBAdapter(Context context) {
        dbHelper = new DatabaseHelper(context);
    }

    public DBAdapter open() {
        db = dbHelper.getWritableDatabase();
        return this;
    }

    public void close() {
        dbHelper.close();
    }

    /** Each distinct value (or pair of values) of the columns once, in the order first stored. */
    private Cursor fetchDistinct(String columns, String table, String where, String... args) {
        // Grouping by the selected columns keeps one row per distinct value, and ordering each
        // group by its smallest _id lists them as first stored. For example, rows 1 (BE, CBCS), 2
        // (BE, CBCS) and 3 (Manual, Lab) give BE/CBCS, then Manual/Lab. columns is spliced into
        // the SQL twice, so it must be a column list. Values travel separately in args as bound
        // parameters.
        return db.rawQuery("SELECT " + columns + " FROM " + table + " WHERE " + where
                + " GROUP BY " + columns + " ORDER BY MIN(_id)", args);
    }

    private Cursor fetchInStoredOrder(String table, String[] columns, String where, String... args) {
        return db.query(table, columns, where, args, null, null, "_id");
    }

    /** Column 0 category, 1 sub-category. */
    public Cursor fetchAllSyllabusCategoriesDB() {
        // A where of "1" is always true, so every row is counted.
        return fetchDistinct("category, sub_category", "syllabus", "1");
    }

    public Cursor fetchAllCategorySyllabusBranchDB(String category, String subCategory) {
        return fetchDistinct("branch", "syllabus", "category = ? AND sub_category = ?",
                category, subCategory);
    }

    public Cursor fetchAllCategorySyllabusSemesterDB(String category, String subCategory, String branch) {
        return fetchDistinct("semester", "syllabus",
                "category = ? AND sub_category = ? AND branch = ?", category, subCategory, branch);
    }

    public Cursor fetchAllCategorySyllabusSubjectsDB(String category, String subCategory,
                                                     String branch, String semester) {
        // Column 0 is _id, 1 subject, 2 details and 3 file_type. Every matching row comes back,
        // not just distinct ones, in _id order.
        return fetchInStoredOrder("syllabus", new String[]{"_id", "subject", "details", "file_type"},
                "category = ? AND sub_category = ? AND branch = ? AND semester = ?",
                category, subCategory, branch, semester);
    }

    public Cursor fetchAllSyllabusDetailsByTitleIdDB(int titleId) {
        // The id is bound as text. The INTEGER PRIMARY KEY column's affinity converts it for the
        // comparison, so '5' matches row 5, and at most one row returns.
        return fetchInStoredOrder("syllabus", new String[]{"subject_code", "details"}, "_id = ?",
                String.valueOf(titleId));
    }

    public Cursor fetchAllNotesCategoriesDB() {
        return fetchDistinct("category", "notes", "1");
    }

    public Cursor fetchAllSubCategoryNotesDB(String category) {
        return fetchDistinct("sub_category", "notes", "category = ?", category);
    }

    public Cursor fetchAllNotesBySubCategoryDB(String category, String subCategory) {
        return fetchInStoredOrder("notes", new String[]{"title", "body"},
                "category = ? AND sub_category = ?", category, subCategory);
    }

    public Cursor fetchAllQuestionCategoriesDB() {
        return fetchDistinct("category", "questions", "1");
    }

    public Cursor fetchAllQuestions(String category) {
        return fetchInStoredOrder("questions", QUESTION_COLUMNS, "category = ?", category);
    }

    public Cursor fetchFavoriteQuestions() {
        // Only favorite = 1 counts, in any category; the default 0 never matches. There are no
        // bound arguments.
        return fetchInStoredOrder("questions", QUESTION_COLUMNS, "favorite = 1");
    }
}
