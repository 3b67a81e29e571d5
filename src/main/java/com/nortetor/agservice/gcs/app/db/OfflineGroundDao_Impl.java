/*
 * Implements OfflineGroundDao on top of a RoomDatabase. Writes flow through an insertion adapter
 * that binds each OfflineGroundData field to an INSERT OR REPLACE, and deletes reuse one shared
 * prepared statement. Both writes run inside their own transaction. Reads run a RoomSQLiteQuery,
 * resolve every column index by name, then copy each column into a fresh OfflineGroundData through
 * its setters. The field createTime is the exception and is read and written directly. Cursors,
 * statements and transactions are always closed or released in finally blocks, so a failure
 * mid-call does not leak them.
 */
package com.nortetor.agservice.gcs.app.db;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

public class OfflineGroundDao_Impl implements OfflineGroundDao {
  /**
   * The one database shared by every method; all transactions and queries go through it.
   */
  private final RoomDatabase __db;

  /**
   * Built once per DAO and reused for every save; it prepares the INSERT OR REPLACE text and binds
   * one entity per call.
   */
  private final EntityInsertionAdapter __insertionAdapterOfOfflineGroundData;

  /**
   * Reused across deleteByGroundId calls. Each call must acquire it and release it afterwards so
   * another call can take it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByGroundId;

  public OfflineGroundDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfOfflineGroundData = new EntityInsertionAdapter<OfflineGroundData>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes the placeholder indexes used in bind: groundId is 1 and area
        // is 11. Adding or reordering a column means changing both this string and bind.
        return "INSERT OR REPLACE INTO `offline_ground`(`groundId`,`snapshotPath`,`createTime`,`isAdd`,`groundName`,`borderPoints`,`referencePoint`,`obstaclePoints`,`polygenObstaclePoints`,`type`,`area`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OfflineGroundData value) {
        stmt.bindLong(1, value.getGroundId());
        // Android rejects a null passed to bindString, so each nullable string is checked first
        // and written as SQL NULL instead.
        if (value.getSnapshotPath() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSnapshotPath());
        }
        // createTime is read through its public field, not its getter.
        stmt.bindLong(3, value.createTime);
        stmt.bindLong(4, value.getIsAdd());
        if (value.getGroundName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getGroundName());
        }
        if (value.getBorderPoints() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getBorderPoints());
        }
        if (value.getReferencePoint() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getReferencePoint());
        }
        if (value.getObstaclePoints() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getObstaclePoints());
        }
        if (value.getPolygenObstaclePoints() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getPolygenObstaclePoints());
        }
        // type and area are primitive ints, so they never need a null check.
        stmt.bindLong(10, value.getType());
        stmt.bindLong(11, value.getArea());
      }
    };
    this.__preparedStmtOfDeleteByGroundId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM offline_ground WHERE groundId = ?";
        return _query;
      }
    };
  }

  @Override
  public void save(OfflineGroundData gridData) {
    // The transaction makes the single insert commit atomically; endTransaction in finally rolls
    // it back if insert throws before setTransactionSuccessful.
    __db.beginTransaction();
    try {
      __insertionAdapterOfOfflineGroundData.insert(gridData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByGroundId(long groundId) {
    // The statement is acquired before the transaction starts and released after it ends. The
    // release sits in finally so the statement is returned even when the delete fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByGroundId.acquire();
    __db.beginTransaction();
    try {
      // The query has one placeholder, so the id always goes to index 1.
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, groundId);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByGroundId.release(_stmt);
    }
  }

  @Override
  public OfflineGroundData loadLastOfflineGroundData() {
    final String _sql = "SELECT * FROM offline_ground WHERE groundId = (SELECT max(groundId) from offline_ground as a)";
    // The SQL has no placeholders, so the query is acquired with zero arguments.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Each index is resolved once, before any row is read. getColumnIndexOrThrow throws
      // IllegalArgumentException if the table lacks a column, so a schema mismatch fails here
      // rather than reading the wrong data.
      final int _cursorIndexOfGroundId = _cursor.getColumnIndexOrThrow("groundId");
      final int _cursorIndexOfSnapshotPath = _cursor.getColumnIndexOrThrow("snapshotPath");
      final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("createTime");
      final int _cursorIndexOfIsAdd = _cursor.getColumnIndexOrThrow("isAdd");
      final int _cursorIndexOfGroundName = _cursor.getColumnIndexOrThrow("groundName");
      final int _cursorIndexOfBorderPoints = _cursor.getColumnIndexOrThrow("borderPoints");
      final int _cursorIndexOfReferencePoint = _cursor.getColumnIndexOrThrow("referencePoint");
      final int _cursorIndexOfObstaclePoints = _cursor.getColumnIndexOrThrow("obstaclePoints");
      final int _cursorIndexOfPolygenObstaclePoints = _cursor.getColumnIndexOrThrow("polygenObstaclePoints");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfArea = _cursor.getColumnIndexOrThrow("area");
      final OfflineGroundData _result;
      // On an empty table max(groundId) is NULL, and groundId = NULL matches no row. moveToFirst
      // then returns false and the method returns null, so callers must handle null.
      if(_cursor.moveToFirst()) {
        _result = new OfflineGroundData();
        final long _tmpGroundId;
        _tmpGroundId = _cursor.getLong(_cursorIndexOfGroundId);
        _result.setGroundId(_tmpGroundId);
        final String _tmpSnapshotPath;
        _tmpSnapshotPath = _cursor.getString(_cursorIndexOfSnapshotPath);
        _result.setSnapshotPath(_tmpSnapshotPath);
        // createTime is written straight into the public field, as in bind.
        _result.createTime = _cursor.getLong(_cursorIndexOfCreateTime);
        final int _tmpIsAdd;
        _tmpIsAdd = _cursor.getInt(_cursorIndexOfIsAdd);
        _result.setIsAdd(_tmpIsAdd);
        final String _tmpGroundName;
        _tmpGroundName = _cursor.getString(_cursorIndexOfGroundName);
        _result.setGroundName(_tmpGroundName);
        final String _tmpBorderPoints;
        _tmpBorderPoints = _cursor.getString(_cursorIndexOfBorderPoints);
        _result.setBorderPoints(_tmpBorderPoints);
        final String _tmpReferencePoint;
        _tmpReferencePoint = _cursor.getString(_cursorIndexOfReferencePoint);
        _result.setReferencePoint(_tmpReferencePoint);
        final String _tmpObstaclePoints;
        _tmpObstaclePoints = _cursor.getString(_cursorIndexOfObstaclePoints);
        _result.setObstaclePoints(_tmpObstaclePoints);
        final String _tmpPolygenObstaclePoints;
        _tmpPolygenObstaclePoints = _cursor.getString(_cursorIndexOfPolygenObstaclePoints);
        _result.setPolygenObstaclePoints(_tmpPolygenObstaclePoints);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _result.setType(_tmpType);
        final int _tmpArea;
        _tmpArea = _cursor.getInt(_cursorIndexOfArea);
        _result.setArea(_tmpArea);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the statement in finally keeps them from leaking when
      // mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public OfflineGroundData[] loadAllOfflineGroundData() {
    final String _sql = "SELECT * FROM offline_ground ORDER BY groundId DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfGroundId = _cursor.getColumnIndexOrThrow("groundId");
      final int _cursorIndexOfSnapshotPath = _cursor.getColumnIndexOrThrow("snapshotPath");
      final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("createTime");
      final int _cursorIndexOfIsAdd = _cursor.getColumnIndexOrThrow("isAdd");
      final int _cursorIndexOfGroundName = _cursor.getColumnIndexOrThrow("groundName");
      final int _cursorIndexOfBorderPoints = _cursor.getColumnIndexOrThrow("borderPoints");
      final int _cursorIndexOfReferencePoint = _cursor.getColumnIndexOrThrow("referencePoint");
      final int _cursorIndexOfObstaclePoints = _cursor.getColumnIndexOrThrow("obstaclePoints");
      final int _cursorIndexOfPolygenObstaclePoints = _cursor.getColumnIndexOrThrow("polygenObstaclePoints");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfArea = _cursor.getColumnIndexOrThrow("area");
      // The array is sized from the row count before reading. An empty table yields a zero-length
      // array, not null.
      final OfflineGroundData[] _result = new OfflineGroundData[_cursor.getCount()];
      int _index = 0;
      // The cursor starts before the first row, so moveToNext visits each row once. Rows arrive in
      // descending groundId, so _result[0] holds the largest id.
      while(_cursor.moveToNext()) {
        final OfflineGroundData _item;
        _item = new OfflineGroundData();
        final long _tmpGroundId;
        _tmpGroundId = _cursor.getLong(_cursorIndexOfGroundId);
        _item.setGroundId(_tmpGroundId);
        final String _tmpSnapshotPath;
        _tmpSnapshotPath = _cursor.getString(_cursorIndexOfSnapshotPath);
        _item.setSnapshotPath(_tmpSnapshotPath);
        _item.createTime = _cursor.getLong(_cursorIndexOfCreateTime);
        final int _tmpIsAdd;
        _tmpIsAdd = _cursor.getInt(_cursorIndexOfIsAdd);
        _item.setIsAdd(_tmpIsAdd);
        final String _tmpGroundName;
        _tmpGroundName = _cursor.getString(_cursorIndexOfGroundName);
        _item.setGroundName(_tmpGroundName);
        final String _tmpBorderPoints;
        _tmpBorderPoints = _cursor.getString(_cursorIndexOfBorderPoints);
        _item.setBorderPoints(_tmpBorderPoints);
        final String _tmpReferencePoint;
        _tmpReferencePoint = _cursor.getString(_cursorIndexOfReferencePoint);
        _item.setReferencePoint(_tmpReferencePoint);
        final String _tmpObstaclePoints;
        _tmpObstaclePoints = _cursor.getString(_cursorIndexOfObstaclePoints);
        _item.setObstaclePoints(_tmpObstaclePoints);
        final String _tmpPolygenObstaclePoints;
        _tmpPolygenObstaclePoints = _cursor.getString(_cursorIndexOfPolygenObstaclePoints);
        _item.setPolygenObstaclePoints(_tmpPolygenObstaclePoints);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _item.setType(_tmpType);
        final int _tmpArea;
        _tmpArea = _cursor.getInt(_cursorIndexOfArea);
        _item.setArea(_tmpArea);
        // _index advances once per row and ends equal to getCount(), so every slot is filled.
        _result[_index] = _item;
        _index ++;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
