package com.nortetor.agservice.gcs.app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Search history kept in the search_history table, optionally split into groups by an integer
 * _key.
 */
public class SearchHistoryTable {
    /**
     * Both fields are static, so the history size and the open count are shared by every instance.
     */
    private static int mHistorySize = 6;
    private static int mConnectionCount = 0;
    private static Integer mCurrentDatabaseKey;
    private final SearchHistoryDatabase dbHelper;
    private SQLiteDatabase db;

    public SearchHistoryTable(Context context) {
        this.dbHelper = new SearchHistoryDatabase(context);
    }

    /**
     * Reference-counted: only the first open fetches the database, and only the close that brings
     * the count to zero closes the helper. Every open needs exactly one close.
     */
    public void open() throws SQLException {
        if (mConnectionCount == 0)
            this.db = dbHelper.getWritableDatabase();
        mConnectionCount++;

    }

    public void close() {
        mConnectionCount--;
        if (mConnectionCount == 0)
            dbHelper.close();
    }

    /**
     * This uses the key from the most recent getAllItems call. Before any such call, the key is
     * null and the item is saved without one.
     */
    public void addItem(SearchItem item) {
        addItem(item, mCurrentDatabaseKey);
    }

    public void addItem(SearchItem item, Integer databaseKey) {

        ContentValues contentValues = new ContentValues();

        // if item is already in db it goes on top of listview
        if (!checkText(item.get_text().toString())) {

            contentValues.put("_text", item.get_text().toString());
            if (databaseKey != null)
                contentValues.put("_key", databaseKey);

            open();
            db.insert("search_history", null, contentValues);
            close();
        } else {
            // An existing item moves to the top by taking an _id one above the last one in the
            // table, because getAllItems sorts by _id descending. With ids 1–5, it becomes 6.
            contentValues.put("_id", getLastItemId(null) + 1);
            if (databaseKey != null)
                contentValues.put("_key", databaseKey);
            open();
            db.update("search_history", contentValues, "_id = ? ", new String[]{Integer.toString(getItemId(item))});
            close();
        }

    }

    // return id of this item
    private int getItemId(SearchItem item) {

        Cursor c;
        open();
        c = db.rawQuery("SELECT _id FROM search_history WHERE _text = ?", new String[]{item.get_text().toString()});
        c.moveToFirst();
        int id = c.getInt(0);
        close();
        c.close();
        return id;
    }

    // getting last '_id'
    private int getLastItemId(Integer databaseKey) {
        Cursor c;
        open();
        if (databaseKey != null)
            c = db.rawQuery("SELECT _id FROM search_history WHERE _key = " + databaseKey, null);
        else
            c = db.rawQuery("SELECT _id FROM search_history", null);

        int id = c.moveToLast() ? c.getInt(0) : 0;
        close();
        c.close();
        return id;
    }

    // checking if item is already added in db
    private boolean checkText(String _text) {
        open();
        Cursor c = db.rawQuery("SELECT * FROM search_history WHERE _text =?", new String[]{_text});
        boolean exists = c.moveToFirst();
        c.close();
        close();
        return exists;

    }

    // retrieve array from db
    public List<SearchItem> getAllItems(Integer databaseKey) {
        // The key is remembered here so that addItem(item) files later entries under the same
        // group.
        mCurrentDatabaseKey = databaseKey;
        List<SearchItem> list = new ArrayList<>();
        String query;
        if (databaseKey != null)
            query = "SELECT * FROM search_history WHERE _key = " + databaseKey;
        else
            query = "SELECT * FROM search_history";

        // For example, key 3 and size 6 give "... WHERE _key = 3 ORDER BY _id DESC LIMIT 6",
        // newest first.
        query += " ORDER BY _id DESC LIMIT " + mHistorySize;

        open();
        Cursor c = db.rawQuery(query, null);
        if (c.moveToFirst()) {
            do {
                SearchItem item = new SearchItem();
                // This reads the text by column position 1, so it depends on the table's column
                // order.
                item.set_text(c.getString(1));
                list.add(item);

            } while (c.moveToNext());
        }
        c.close();
        close();
        return list;
    }

    // setting max history size
    public void setHistorySize(int historySize) {
        mHistorySize = historySize;
    }

    // completely remove all items from db
    public void clearDatabase() {
        clearDatabase(null);
    }

    // remove all items with the given key, or all items if the key is null
    public void clearDatabase(Integer databaseKey) {
        open();
        if (databaseKey == null)
            db.delete("search_history", null, null);
        else
            db.delete("search_history", "_key = ?", new String[]{String.valueOf(databaseKey)});
        close();
    }

    // return number of items in db
    public int getItemsCount() {
        open();
        String countQuery = "SELECT * FROM search_history";
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();
        close();
        return count;
    }

}
