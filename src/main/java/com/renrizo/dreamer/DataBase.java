/*
 * Stores dream entries in an SQLite database named "Dream" and provides insert, full list, search,
 * like, edit and delete calls. The dream table has no key column, so like, update and delete find
 * rows by matching pairs of column values, and every row with those values is affected. Each
 * method opens the database, finishes its work and closes it before returning, so no connection is
 * held between calls. Rows become DreamData objects with the five columns in table order; the
 * pattern table is created but not used by any method shown.
 */
package com.renrizo.dreamer;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class DataBase extends SQLiteOpenHelper {

    /**
     * Every column is text, including the lucid flag and the liked flag, and there is no primary
     * key.
     */
    String TableName = "DreamData", PatternTableName = "PatternData", DREAM_TEXT = "DreamText", DREAM_DATE = "dreamDate", LUCID_OCC = "LucidOcc", DREAM_PATTERNS = "Patterns", IS_LIKES = "Liked"
            , DREAM_TABLE = "CREATE TABLE IF NOT EXISTS " + TableName + " ( " + DREAM_TEXT + " text, " + DREAM_DATE + " text, " + LUCID_OCC + " text, " + DREAM_PATTERNS + " text, " + IS_LIKES + " text )";
    String PATTERN = "Pattern", COUNT = "Count", PATTERN_TABLE = "CREATE TABLE IF NOT EXISTS " + PatternTableName + " ( " + PATTERN + " text, " + COUNT + " text )";
    Context context;

    public DataBase(Context context) {
        // Version 1 with an empty onUpgrade, so raising the version would run no schema change.
        super(context, "Dream", null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // onCreate runs only when the database file is first made; the IF NOT EXISTS clauses also
        // make repeated runs harmless.
        db.execSQL(DREAM_TABLE);
        db.execSQL(PATTERN_TABLE);

    }

    // TO INSERT DREAM
    public long insert(String DreamText, String DreamDate, String LucidOcc, String DreamPatterns, String isLikes) {
        long rows = 0;
        SQLiteDatabase db = getWritableDatabase();

        ContentValues db_values = new ContentValues();

        db_values.put(DREAM_TEXT, DreamText);
        db_values.put(DREAM_DATE, DreamDate);
        db_values.put(LUCID_OCC, LucidOcc);
        db_values.put(DREAM_PATTERNS, DreamPatterns);
        db_values.put(IS_LIKES, isLikes);


        // Returns the new row id, or -1 when the insert fails.
        rows = db.insert(TableName, null, db_values);

        db.close();
        return rows;

    }

    // TO GET DATA IN ARRAY LIST
    public ArrayList<DreamData> toGetData() {

        SQLiteDatabase sqLiteDatabase = getReadableDatabase();

        DreamData dreamData;
        ArrayList<DreamData> arrayList = new ArrayList<>();
        // No ORDER BY is given, so the list comes in whatever order SQLite returns; Home reverses
        // it as received.
        Cursor c = sqLiteDatabase.rawQuery("SELECT * FROM " + TableName, null);
        // On a new cursor moveToNext moves to the first row; an empty table returns an empty list.
        if (c.moveToNext()) {
            do {
                dreamData = new DreamData(
                        c.getString(c.getColumnIndex(DREAM_TEXT)),
                        c.getString(c.getColumnIndex(DREAM_DATE)),
                        c.getString(c.getColumnIndex(LUCID_OCC)),
                        c.getString(c.getColumnIndex(DREAM_PATTERNS)),
                        c.getString(c.getColumnIndex(IS_LIKES))
                );

                arrayList.add(dreamData);

            } while (c.moveToNext());
        }
        c.close();

        sqLiteDatabase.close();
        return arrayList;
    }

    // TO Search DREAM
    public ArrayList<DreamData> toSearch(String search) {
        ArrayList<DreamData> arrayList = new ArrayList<>();
        SQLiteDatabase sqLiteDatabase = getReadableDatabase();
        DreamData dreamData;
        // Searching "fly" gives "%fly%", which matches "Flying" because SQLite's LIKE ignores
        // ASCII case; a % or _ typed by the user acts as a wildcard.
        String pattern = "%" + search.toLowerCase() + "%";
        // The date, pattern and dream text columns are searched. Every placeholder receives the
        // same pattern.
        String query = "SELECT * FROM " + TableName +
                " Where " + DREAM_DATE + " Like ?" +
                " or " + DREAM_PATTERNS + " Like ?"
                + " or " + DREAM_TEXT + " Like ?";


        Cursor c = sqLiteDatabase.rawQuery(query, new String[]{pattern, pattern, pattern});

        if (c.moveToNext()) {
            do {
                dreamData = new DreamData(
                        c.getString(c.getColumnIndex(DREAM_TEXT)),
                        c.getString(c.getColumnIndex(DREAM_DATE)),
                        c.getString(c.getColumnIndex(LUCID_OCC)),
                        c.getString(c.getColumnIndex(DREAM_PATTERNS)),
                        c.getString(c.getColumnIndex(IS_LIKES))
                );
                arrayList.add(dreamData);

            } while (c.moveToNext());
        }
        c.close();

        sqLiteDatabase.close();
        return arrayList;
    }

    // To Like
    public long toLike(String DreamText, String DreamDate, String LucidOcc, String DreamPatterns, String isLikes) {

        long rows = 0;
        SQLiteDatabase db = getWritableDatabase();

        ContentValues db_values = new ContentValues();

        db_values.put(DREAM_TEXT, DreamText);
        db_values.put(DREAM_DATE, DreamDate);
        db_values.put(LUCID_OCC, LucidOcc);
        db_values.put(DREAM_PATTERNS, DreamPatterns);
        db_values.put(IS_LIKES, isLikes);

        // Rows are chosen by text and patterns, so every entry sharing both gets the new values,
        // and the returned count can exceed one.
        String where = DREAM_TEXT + " = ? and " + DREAM_PATTERNS + " = ? ";
        String whereArgs[] = {DreamText, DreamPatterns};
        rows = db.update(TableName, db_values, where, whereArgs);

        db.close();
        return rows;

    }

    // TO GET Liked Data
    public ArrayList<DreamData> getLiked() {

        ArrayList<DreamData> likedArray = new ArrayList<>();
        DreamData dreamData;
        SQLiteDatabase sqLiteDatabase = getReadableDatabase();
        // LIKE without wildcards is an exact match apart from ASCII case, so "yes" is also treated
        // as liked.
        Cursor c = sqLiteDatabase.rawQuery("SELECT * FROM " + TableName + " Where " + IS_LIKES + " Like 'Yes'", null);
        if (c.moveToNext()) {
            do {
                dreamData = new DreamData(
                        c.getString(c.getColumnIndex(DREAM_TEXT)),
                        c.getString(c.getColumnIndex(DREAM_DATE)),
                        c.getString(c.getColumnIndex(LUCID_OCC)),
                        c.getString(c.getColumnIndex(DREAM_PATTERNS)),
                        c.getString(c.getColumnIndex(IS_LIKES))
                );

                likedArray.add(dreamData);

            } while (c.moveToNext());
        }
        c.close();
        sqLiteDatabase.close();
        return likedArray;
    }

    public void update(String DreamText, String DreamDate, String LucidOcc, String DreamPatterns, String isLikes, String prevDream, String prevDate) {
        SQLiteDatabase db = getWritableDatabase();


        ContentValues cv = new ContentValues();

        cv.put(DREAM_TEXT, DreamText);
        cv.put(DREAM_DATE, DreamDate);
        cv.put(LUCID_OCC, LucidOcc);
        cv.put(DREAM_PATTERNS, DreamPatterns);
        cv.put(IS_LIKES, isLikes);

        // The previous text and date identify the row, so the caller must pass the values as they
        // were before the edit.
        String where = DREAM_TEXT + " = ? and " + DREAM_DATE + " = ? ";
        String whereArgs[] = {prevDream, prevDate};

        db.update(TableName, cv, where, whereArgs);
        db.close();

    }

    public void Delete(String DreamDate, String DreamText) {
        SQLiteDatabase db = getWritableDatabase();
        // Removes every row with both this date and this text, so identical duplicates are deleted
        // together.
        String where = DREAM_DATE + "=? and " + DREAM_TEXT + "=?";
        String[] whereArgs = new String[]{DreamDate, DreamText};
        db.delete(TableName, where, whereArgs);
        db.close();

    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

    }
}
