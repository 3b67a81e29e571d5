/*
 * Implements SearchHistoryDao over the RoomDatabase passed in. The constructor prepares an insert
 * adapter, a delete-by-id adapter and a shared delete-by-keyword statement, and each write method
 * runs in its own transaction. getSearchHistoryList runs a plain select and maps each cursor row
 * to a new SearchHistoryData.
 */
package com.nortetor.agservice.services.app.db;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryDao_Impl implements SearchHistoryDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfSearchHistoryData;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfSearchHistoryData;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public SearchHistoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSearchHistoryData = new EntityInsertionAdapter<SearchHistoryData>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL so SQLite assigns the next AUTOINCREMENT id. Any
        // nonzero id replaces the row with that id, so id 0 inserts a new row and id 5 overwrites
        // row 5.
        return "INSERT OR REPLACE INTO `search_history`(`id`,`historyKeyword`) VALUES (nullif(?, 0),?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SearchHistoryData value) {
        stmt.bindLong(1, value.getId());
        // A null keyword is bound as SQL NULL, which the nullable column accepts.
        if (value.getHistoryKeyword() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getHistoryKeyword());
        }
      }
    };
    this.__deletionAdapterOfSearchHistoryData = new EntityDeletionOrUpdateAdapter<SearchHistoryData>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `search_history` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SearchHistoryData value) {
        // Deletion matches on id only and does not use the entity's keyword.
        stmt.bindLong(1, value.getId());
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM search_history where historyKeyword = ?";
      }
    };
  }

  @Override
  public void save(SearchHistoryData data) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfSearchHistoryData.insert(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(List<SearchHistoryData> list) {
    __db.beginTransaction();
    try {
      // Deletes every entity in the list by id within one transaction, so either all the deletes
      // commit or none do.
      __deletionAdapterOfSearchHistoryData.handleMultiple(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(String keyword) {
    // The shared statement is reused across calls, so it is released in finally after the
    // transaction ends.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    __db.beginTransaction();
    try {
      // A null keyword binds NULL, and "= NULL" matches no row in SQL, so nothing is deleted.
      if (keyword == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindString(1, keyword);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public List<SearchHistoryData> getSearchHistoryList() {
    final String _sql = "SELECT * FROM search_history";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfHistoryKeyword = _cursor.getColumnIndexOrThrow("historyKeyword");
      // Sizes the list to the cursor's row count up front.
      final List<SearchHistoryData> _result = new ArrayList<SearchHistoryData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SearchHistoryData _item;
        _item = new SearchHistoryData();
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _item.setHistoryKeyword(_cursor.getString(_cursorIndexOfHistoryKeyword));
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closes the cursor and returns the query object to Room's pool even if the mapping throws.
      _cursor.close();
      _statement.release();
    }
  }
}
