/*
 * Creates and opens the SQLite file search_history.db that holds the search history. onCreate
 * builds its one table the first time the file is made.
 */
package com.nortetor.agservice.gcs.app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The search history database: table search_history (_id, _text, _key), text in column 1.
 */
public class SearchHistoryDatabase extends SQLiteOpenHelper {
    private static final String NAME = "search_history.db";
    /**
     * onUpgrade does nothing, so raising this keeps the existing table as it is.
     */
    private static final int VERSION = 1;

    public SearchHistoryDatabase(Context context) {
        super(context, NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT ids are never reused after a delete. IF NOT EXISTS makes a repeated call
        // harmless.
        db.execSQL("CREATE TABLE IF NOT EXISTS search_history (_id INTEGER PRIMARY KEY AUTOINCREMENT, _text TEXT, _key INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
