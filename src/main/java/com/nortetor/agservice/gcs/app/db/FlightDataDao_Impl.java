/*
 * Implements FlightDataDao on top of a RoomDatabase. The constructor builds one insertion adapter
 * that binds a record's three fields to an INSERT OR REPLACE, and every save reuses it inside a
 * transaction. load binds an id into a one-row query and maps the cursor back to a
 * FlightDataRecord.
 */
package com.nortetor.agservice.gcs.app.db;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

public class FlightDataDao_Impl implements FlightDataDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfFlightDataRecord;

  public FlightDataDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFlightDataRecord = new EntityInsertionAdapter<FlightDataRecord>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `flight_data`(`id`,`path`,`flightGpsData`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FlightDataRecord value) {
        // Values bind by position 1 to 3, in the same order as the column list in createQuery, and
        // null fields bind as SQL NULL. A null id conflicts with the NOT NULL primary key of
        // flight_data, so the insert fails.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getPath() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPath());
        }
        if (value.getFlightGpsData() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFlightGpsData());
        }
      }
    };
  }

  @Override
  public void save(FlightDataRecord data) {
    // endTransaction sits in finally. If insert throws, setTransactionSuccessful is skipped and
    // the write is rolled back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfFlightDataRecord.insert(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public FlightDataRecord load(String flightId) {
    final String _sql = "SELECT * FROM flight_data WHERE id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (flightId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, flightId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfPath = _cursor.getColumnIndexOrThrow("path");
      final int _cursorIndexOfFlightGpsData = _cursor.getColumnIndexOrThrow("flightGpsData");
      final FlightDataRecord _result;
      // moveToFirst is false when no row has this id, and the caller then gets null. A null
      // flightId also ends here, because id = NULL is never true in SQL.
      if(_cursor.moveToFirst()) {
        _result = new FlightDataRecord();
        _result.setId(_cursor.getString(_cursorIndexOfId));
        _result.setPath(_cursor.getString(_cursorIndexOfPath));
        _result.setFlightGpsData(_cursor.getString(_cursorIndexOfFlightGpsData));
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
