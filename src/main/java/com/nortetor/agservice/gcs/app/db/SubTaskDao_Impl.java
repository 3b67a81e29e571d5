/*
 * Reads and writes sub_task rows for SubTaskRecord objects on a Room database. The constructor
 * builds one insertion adapter and one shared delete statement, and every save and delete call
 * reuses them. The two queries build pooled statements on each call and release them in finally
 * blocks. A record's optional Airline is spread over the airlinestart and airlineend columns on
 * write and rebuilt from them on read, so a null airline round-trips as two NULL columns.
 */
package com.nortetor.agservice.gcs.app.db;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.nortetor.agservice.gcs.app.model.SubTask;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class SubTaskDao_Impl implements SubTaskDao {
    /**
     * Database that owns the transactions and cursors used by every method.
     */
    private final RoomDatabase __db;

    private final EntityInsertionAdapter __insertionAdapterOfSubTaskRecord;

    /**
     * Compiled once and shared by every delete call; acquire and release must always be paired, as
     * in deleteBySubTaskId, so later calls can reuse it.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteBySubTaskId;

    public SubTaskDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfSubTaskRecord = new EntityInsertionAdapter<SubTaskRecord>(__db) {
            @Override
            public String createQuery() {
                // INSERT OR REPLACE makes save an upsert: a row clashing on a unique key is
                // removed and the new values are written. The placeholder order fixes the bind
                // indexes below: 1 id, 2 taskId, 3 start, 4 end, 5 boomid, and 6 and 7 the airline
                // bounds.
                return "INSERT OR REPLACE INTO `sub_task`(`id`,`taskId`,`start`,`end`,`boomid`,`airlinestart`,`airlineend`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, SubTaskRecord value) {
                // Null strings are bound as SQL NULL explicitly rather than passed to bindString.
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getId());
                }
                if (value.getTaskId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getTaskId());
                }
                // start and end have no null branch, so they are written as numbers in every row
                // that is saved.
                stmt.bindLong(3, value.getStart());
                stmt.bindLong(4, value.getEnd());
                if (value.getBoomid() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getBoomid());
                }

                // A missing airline writes NULL to both columns, and both queries turn two NULLs
                // back into a null airline.
                SubTask.Airline airline = value.getAirline();
                if(airline != null) {
                    stmt.bindLong(6,  airline.start);
                    stmt.bindLong(7,  airline.end);
                }else {
                    stmt.bindNull(6);
                    stmt.bindNull(7);
                }
            }
        };
        this.__preparedStmtOfDeleteBySubTaskId = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                String query = "DELETE FROM sub_task WHERE id = ?";
                return query;
            }
        };
    }

    @Override
    public void save(SubTaskRecord subTaskRecord) {
        // The insert runs in a transaction: if it throws, setTransactionSuccessful is skipped and
        // endTransaction rolls the write back.
        __db.beginTransaction();
        try {
            __insertionAdapterOfSubTaskRecord.insert(subTaskRecord);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteBySubTaskId(String subTaskId) {
        // The statement is acquired before the transaction and released after endTransaction in
        // the finally block, so it is returned even when the delete throws.
        final SupportSQLiteStatement stmt = __preparedStmtOfDeleteBySubTaskId.acquire();
        __db.beginTransaction();
        try {
            // A null id binds NULL, and id = NULL matches no row in SQL, so nothing is deleted.
            if (subTaskId == null) {
                stmt.bindNull(1);
            } else {
                stmt.bindString(1, subTaskId);
            }
            stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteBySubTaskId.release(stmt);
        }
    }

    @Override
    public SubTaskRecord selectByTaskId(String taskId) {
        // The query has LIMIT 1 but no ORDER BY, so if several subtasks share a taskId, which one
        // comes back is not fixed.
        final String _sql = "SELECT * FROM sub_task WHERE taskId = ? LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // With a null taskId the comparison taskId = NULL never holds, so the method returns null.
        if (taskId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, taskId);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            // Column indexes are looked up once by name; getColumnIndexOrThrow throws
            // IllegalArgumentException if the result lacks a column.
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfTaskId = _cursor.getColumnIndexOrThrow("taskId");
            final int _cursorIndexOfStart = _cursor.getColumnIndexOrThrow("start");
            final int _cursorIndexOfEnd = _cursor.getColumnIndexOrThrow("end");
            final int _cursorIndexOfBoomid = _cursor.getColumnIndexOrThrow("boomid");
            final int _cursorIndexOfairlinestart = _cursor.getColumnIndexOrThrow("airlinestart");
            final int _cursorIndexOfairlineend = _cursor.getColumnIndexOrThrow("airlineend");
            final SubTaskRecord _result;
            // When no row matches, the method returns null rather than an empty record.
            if(_cursor.moveToFirst()) {

                SubTask.Airline airline = null;
                final boolean isNullStart  = _cursor.isNull(_cursorIndexOfairlinestart);
                final boolean isNullEnd  = _cursor.isNull(_cursorIndexOfairlineend);
                // An Airline is built when either column holds a value, and only two NULLs leave
                // airline null. Example: airlinestart 3 with airlineend NULL still yields an
                // Airline whose start is 3.
                if(!isNullStart || !isNullEnd) {
                    airline = new SubTask.Airline();
                    airline.start = _cursor.getInt(_cursorIndexOfairlinestart);
                    airline.end = _cursor.getInt(_cursorIndexOfairlineend);
                }
                _result = new SubTaskRecord();
                _result.setId(_cursor.getString(_cursorIndexOfId));
                _result.setTaskId(_cursor.getString(_cursorIndexOfTaskId));
                _result.setStart(_cursor.getLong(_cursorIndexOfStart));
                _result.setEnd(_cursor.getLong(_cursorIndexOfEnd));
                _result.setBoomid(_cursor.getString(_cursorIndexOfBoomid));

                _result.setAirline(airline);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed and the pooled query released on every path, including
            // exceptions thrown while mapping.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<SubTaskRecord> selectAll() {
        final String _sql = "SELECT * FROM sub_task";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfTaskId = _cursor.getColumnIndexOrThrow("taskId");
            final int _cursorIndexOfStart = _cursor.getColumnIndexOrThrow("start");
            final int _cursorIndexOfEnd = _cursor.getColumnIndexOrThrow("end");
            final int _cursorIndexOfBoomid = _cursor.getColumnIndexOrThrow("boomid");
            final int _cursorIndexOfairlinestart = _cursor.getColumnIndexOrThrow("airlinestart");
            final int _cursorIndexOfairlineend = _cursor.getColumnIndexOrThrow("airlineend");
            // The list is presized to the row count; an empty table gives an empty list, never
            // null.
            final List<SubTaskRecord> _result = new ArrayList<SubTaskRecord>(_cursor.getCount());
            // The cursor starts before the first row, so moveToNext visits each row once.
            while(_cursor.moveToNext()) {
                final SubTaskRecord _item;

                SubTask.Airline airline = null;
                final boolean isNullStart  = _cursor.isNull(_cursorIndexOfairlinestart);
                final boolean isNullEnd  = _cursor.isNull(_cursorIndexOfairlineend);
                // Same rule as in selectByTaskId: both bounds NULL means no airline.
                if(!isNullStart || !isNullEnd) {
                    airline = new SubTask.Airline();
                    airline.start = _cursor.getInt(_cursorIndexOfairlinestart);
                    airline.end = _cursor.getInt(_cursorIndexOfairlineend);
                }

                _item = new SubTaskRecord();

                _item.setId(_cursor.getString(_cursorIndexOfId));
                _item.setTaskId(_cursor.getString(_cursorIndexOfTaskId));
                _item.setStart(_cursor.getLong(_cursorIndexOfStart));
                _item.setEnd(_cursor.getLong(_cursorIndexOfEnd));
                _item.setBoomid(_cursor.getString(_cursorIndexOfBoomid));
                _item.setAirline(airline);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
