/*
 * Persists recover_task rows through Room. save inserts or replaces one row, two delete methods
 * remove rows matching a groundid or taskid, and three lookups map the first row matching id,
 * groundid or taskid into a RecoverTask, or return null when none matches. The constructor builds
 * one insertion adapter and two reusable delete statements over the shared RoomDatabase, and each
 * call borrows them. Each write runs in its own transaction, and each read closes its cursor and
 * releases its pooled query before returning.
 */
package com.nortetor.agservice.gcs.app.db;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

public class RecoverTaskDao_Impl implements RecoverTaskDao {
  private final RoomDatabase __db;
  /**
   * Held for the DAO's lifetime so the insert and both deletes reuse their compiled SQL instead of
   * preparing it on every call.
   */
  private final EntityInsertionAdapter __insertionAdapterOfRecoverTask;
  private final SharedSQLiteStatement __preparedStmtOfDeleteByGroundId;
  private final SharedSQLiteStatement __preparedStmtOfDeleteByTaskId;
  public RecoverTaskDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRecoverTask = new EntityInsertionAdapter<RecoverTask>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE makes save an upsert: when the new row clashes with an existing one on
        // a unique or primary-key constraint, SQLite drops the old row and writes the new one.
        return "INSERT OR REPLACE INTO `recover_task`(`id`,`taskid`,`groundid`,`taskType`,`breakinfo`,`groundinfo`,`sprayWidth`,`taskinfo`,`curIndex`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RecoverTask value) {
        // Nullable strings are bound as SQL NULL instead of going to bindString; indexes 1 to 9
        // must keep matching the column list in createQuery, so a new column means editing both.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getTaskid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTaskid());
        }
        if (value.getGroundid() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getGroundid());
        }
        // taskType and curIndex are bound as integers and sprayWidth as a double, with no null
        // check.
        stmt.bindLong(4, value.getTaskType());
        if (value.getBreakinfo() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getBreakinfo());
        }
        if (value.getGroundinfo() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getGroundinfo());
        }
        stmt.bindDouble(7, value.getSprayWidth());
        if (value.getTaskinfo() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getTaskinfo());
        }
        stmt.bindLong(9, value.getCurIndex());
      }
    };
    // Each delete statement has one placeholder, bound per call in deleteByGroundId or
    // deleteByTaskId.
    this.__preparedStmtOfDeleteByGroundId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM recover_task WHERE groundid = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByTaskId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM recover_task WHERE taskid = ?";
        return _query;
      }
    };
  }

  @Override
  public void save(RecoverTask task) {
    // If insert throws, setTransactionSuccessful is skipped and endTransaction rolls the write
    // back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfRecoverTask.insert(task);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByGroundId(String id) {
    // The shared statement is borrowed here and returned in the finally block after the
    // transaction ends, so the next delete can reuse it even when this one fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByGroundId.acquire();
    __db.beginTransaction();
    try {
      // A null id binds NULL, and in SQL groundid = NULL is never true, so deleteByGroundId(null)
      // deletes nothing rather than the rows whose groundid is NULL.
      if (id == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindString(1, id);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByGroundId.release(_stmt);
    }
  }

  @Override
  public void deleteByTaskId(String id) {
    // Same borrow, bind, transaction and release sequence as deleteByGroundId, keyed on taskid.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByTaskId.acquire();
    __db.beginTransaction();
    try {
      if (id == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindString(1, id);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByTaskId.release(_stmt);
    }
  }

  @Override
  public RecoverTask selectById(String id) {
    final String _sql = "SELECT * FROM recover_task WHERE id = ? LIMIT 1";
    // Takes a pooled query sized for one argument; it is released in the finally block along with
    // closing the cursor.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up by name rather than assumed from SELECT *, and
      // getColumnIndexOrThrow throws if any of these nine columns is absent.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfTaskid = _cursor.getColumnIndexOrThrow("taskid");
      final int _cursorIndexOfGroundid = _cursor.getColumnIndexOrThrow("groundid");
      final int _cursorIndexOfTaskType = _cursor.getColumnIndexOrThrow("taskType");
      final int _cursorIndexOfBreakinfo = _cursor.getColumnIndexOrThrow("breakinfo");
      final int _cursorIndexOfGroundinfo = _cursor.getColumnIndexOrThrow("groundinfo");
      final int _cursorIndexOfSprayWidth = _cursor.getColumnIndexOrThrow("sprayWidth");
      final int _cursorIndexOfTaskinfo = _cursor.getColumnIndexOrThrow("taskinfo");
      final int _cursorIndexOfCurIndex = _cursor.getColumnIndexOrThrow("curIndex");
      final RecoverTask _result;
      // moveToFirst is false for an empty result, which yields null: selectById("x") with no row
      // whose id is x returns null, and a null argument also returns null because id = NULL
      // matches nothing.
      if(_cursor.moveToFirst()) {
        _result = new RecoverTask();
        _result.setId(_cursor.getString(_cursorIndexOfId));
        _result.setTaskid(_cursor.getString(_cursorIndexOfTaskid));
        _result.setGroundid(_cursor.getString(_cursorIndexOfGroundid));
        _result.setTaskType(_cursor.getInt(_cursorIndexOfTaskType));
        _result.setBreakinfo(_cursor.getString(_cursorIndexOfBreakinfo));
        _result.setGroundinfo(_cursor.getString(_cursorIndexOfGroundinfo));
        // The double written by save is read back with getFloat, so sprayWidth returns at float
        // precision.
        _result.setSprayWidth(_cursor.getFloat(_cursorIndexOfSprayWidth));
        _result.setTaskinfo(_cursor.getString(_cursorIndexOfTaskinfo));
        _result.setCurIndex(_cursor.getInt(_cursorIndexOfCurIndex));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public RecoverTask selectByGroundId(String groundId) {
    // If several rows share the groundid, LIMIT 1 returns just one, and without ORDER BY SQL does
    // not fix which.
    final String _sql = "SELECT * FROM recover_task WHERE groundid = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (groundId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, groundId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfTaskid = _cursor.getColumnIndexOrThrow("taskid");
      final int _cursorIndexOfGroundid = _cursor.getColumnIndexOrThrow("groundid");
      final int _cursorIndexOfTaskType = _cursor.getColumnIndexOrThrow("taskType");
      final int _cursorIndexOfBreakinfo = _cursor.getColumnIndexOrThrow("breakinfo");
      final int _cursorIndexOfGroundinfo = _cursor.getColumnIndexOrThrow("groundinfo");
      final int _cursorIndexOfSprayWidth = _cursor.getColumnIndexOrThrow("sprayWidth");
      final int _cursorIndexOfTaskinfo = _cursor.getColumnIndexOrThrow("taskinfo");
      final int _cursorIndexOfCurIndex = _cursor.getColumnIndexOrThrow("curIndex");
      final RecoverTask _result;
      if(_cursor.moveToFirst()) {
        _result = new RecoverTask();
        _result.setId(_cursor.getString(_cursorIndexOfId));
        _result.setTaskid(_cursor.getString(_cursorIndexOfTaskid));
        _result.setGroundid(_cursor.getString(_cursorIndexOfGroundid));
        _result.setTaskType(_cursor.getInt(_cursorIndexOfTaskType));
        _result.setBreakinfo(_cursor.getString(_cursorIndexOfBreakinfo));
        _result.setGroundinfo(_cursor.getString(_cursorIndexOfGroundinfo));
        _result.setSprayWidth(_cursor.getFloat(_cursorIndexOfSprayWidth));
        _result.setTaskinfo(_cursor.getString(_cursorIndexOfTaskinfo));
        _result.setCurIndex(_cursor.getInt(_cursorIndexOfCurIndex));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public RecoverTask selectByTaskId(String taskId) {
    // Same mapping as selectById with only the WHERE column changed, so a schema change to
    // recover_task must be mirrored in all three lookups and in the insert.
    final String _sql = "SELECT * FROM recover_task WHERE taskid = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (taskId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, taskId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfTaskid = _cursor.getColumnIndexOrThrow("taskid");
      final int _cursorIndexOfGroundid = _cursor.getColumnIndexOrThrow("groundid");
      final int _cursorIndexOfTaskType = _cursor.getColumnIndexOrThrow("taskType");
      final int _cursorIndexOfBreakinfo = _cursor.getColumnIndexOrThrow("breakinfo");
      final int _cursorIndexOfGroundinfo = _cursor.getColumnIndexOrThrow("groundinfo");
      final int _cursorIndexOfSprayWidth = _cursor.getColumnIndexOrThrow("sprayWidth");
      final int _cursorIndexOfTaskinfo = _cursor.getColumnIndexOrThrow("taskinfo");
      final int _cursorIndexOfCurIndex = _cursor.getColumnIndexOrThrow("curIndex");
      final RecoverTask _result;
      if(_cursor.moveToFirst()) {
        _result = new RecoverTask();
        _result.setId(_cursor.getString(_cursorIndexOfId));
        _result.setTaskid(_cursor.getString(_cursorIndexOfTaskid));
        _result.setGroundid(_cursor.getString(_cursorIndexOfGroundid));
        _result.setTaskType(_cursor.getInt(_cursorIndexOfTaskType));
        _result.setBreakinfo(_cursor.getString(_cursorIndexOfBreakinfo));
        _result.setGroundinfo(_cursor.getString(_cursorIndexOfGroundinfo));
        _result.setSprayWidth(_cursor.getFloat(_cursorIndexOfSprayWidth));
        _result.setTaskinfo(_cursor.getString(_cursorIndexOfTaskinfo));
        _result.setCurIndex(_cursor.getInt(_cursorIndexOfCurIndex));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
