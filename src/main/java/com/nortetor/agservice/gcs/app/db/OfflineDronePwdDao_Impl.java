/*
 * Implements OfflineDronePwdDao on top of a RoomDatabase. The constructor builds a reusable
 * insertion adapter that binds all six drone_pwd columns to an INSERT OR REPLACE, and save runs
 * that adapter inside a transaction. load binds one boomid, reads the first matching row by column
 * name and fills a new OfflineDronePwdData, or returns null.
 */
package com.nortetor.agservice.gcs.app.db;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

public class OfflineDronePwdDao_Impl implements OfflineDronePwdDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfOfflineDronePwdData;

  public OfflineDronePwdDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfOfflineDronePwdData = new EntityInsertionAdapter<OfflineDronePwdData>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `drone_pwd`(`boomid`,`password`,`lock`,`enable`,`createtime`,`arealock`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OfflineDronePwdData value) {
        if (value.getBoomid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getBoomid());
        }
        if (value.getPassword() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPassword());
        }
        // The four numeric fields always bind through bindLong, so lock, enable and arealock (read
        // back with getInt) and createtime (read back with getLong) are stored as INTEGER. A saved
        // row therefore never leaves these NOT NULL columns empty.
        stmt.bindLong(3, value.getLock());
        stmt.bindLong(4, value.getEnable());
        stmt.bindLong(5, value.getCreatetime());
        stmt.bindLong(6, value.getArealock());
      }
    };
  }

  @Override
  public void save(OfflineDronePwdData data) {
    // If insert throws, the finally block ends the transaction without marking it successful, so
    // the upsert rolls back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfOfflineDronePwdData.insert(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public OfflineDronePwdData load(String boomId) {
    final String _sql = "SELECT * FROM drone_pwd WHERE boomid = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (boomId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, boomId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // Indexes are looked up by name, so the mapping holds for whatever column order SELECT *
      // returns. getColumnIndexOrThrow throws IllegalArgumentException if the table lacks one of
      // these columns.
      final int _cursorIndexOfBoomid = _cursor.getColumnIndexOrThrow("boomid");
      final int _cursorIndexOfPassword = _cursor.getColumnIndexOrThrow("password");
      final int _cursorIndexOfLock = _cursor.getColumnIndexOrThrow("lock");
      final int _cursorIndexOfEnable = _cursor.getColumnIndexOrThrow("enable");
      final int _cursorIndexOfCreatetime = _cursor.getColumnIndexOrThrow("createtime");
      final int _cursorIndexOfArealock = _cursor.getColumnIndexOrThrow("arealock");
      final OfflineDronePwdData _result;
      // No matching row, including the case of a null boomId (boomid = NULL never matches), yields
      // null rather than an empty object.
      if(_cursor.moveToFirst()) {
        _result = new OfflineDronePwdData();
        _result.setBoomid(_cursor.getString(_cursorIndexOfBoomid));
        _result.setPassword(_cursor.getString(_cursorIndexOfPassword));
        _result.setLock(_cursor.getInt(_cursorIndexOfLock));
        _result.setEnable(_cursor.getInt(_cursorIndexOfEnable));
        _result.setCreatetime(_cursor.getLong(_cursorIndexOfCreatetime));
        _result.setArealock(_cursor.getInt(_cursorIndexOfArealock));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled statement in finally frees both even if
      // mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }
}
