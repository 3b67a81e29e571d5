/*
 * Implements UploadRecordDao against upload_record, mapping each UploadRecord to an id and a
 * record string. Save and delete go through adapters built once in the constructor, and each runs
 * inside its own transaction. The lookup builds a pooled query on each call and maps at most one
 * row.
 */
package com.nortetor.agservice.gcs.app.db;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

@SuppressWarnings("unchecked")
public class UploadRecordDao_Impl implements UploadRecordDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter __insertionAdapterOfUploadRecord;

    private final EntityDeletionOrUpdateAdapter __deletionAdapterOfUploadRecord;

    public UploadRecordDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfUploadRecord = new EntityInsertionAdapter<UploadRecord>(__db) {
            @Override
            public String createQuery() {
                // REPLACE on conflict turns save into an upsert on the table's unique keys; index
                // 1 is id and index 2 is record.
                return "INSERT OR REPLACE INTO `upload_record`(`id`,`record`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, UploadRecord value) {
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getId());
                }
                if (value.getRecord() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getRecord());
                }
            }
        };
        this.__deletionAdapterOfUploadRecord = new EntityDeletionOrUpdateAdapter<UploadRecord>(__db) {
            @Override
            public String createQuery() {
                // Deletion matches on id alone, so the record text of the passed object plays no
                // part.
                return "DELETE FROM `upload_record` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, UploadRecord value) {
                // A null id binds NULL, which equals no row, so nothing is deleted.
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getId());
                }
            }
        };
    }

    @Override
    public void save(UploadRecord uploadRecord) {
        // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls back.
        __db.beginTransaction();
        try {
            __insertionAdapterOfUploadRecord.insert(uploadRecord);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(UploadRecord uploadRecord) {
        __db.beginTransaction();
        try {
            // handle returns the number of rows deleted, and this method discards it, so deleting
            // an absent id raises no error.
            __deletionAdapterOfUploadRecord.handle(uploadRecord);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public UploadRecord loadUpLoadRecordByIds(String id) {
        // IN with one placeholder behaves as id = ?, so only the single bound value is compared.
        final String _sql = "SELECT * FROM upload_record WHERE id IN (?)";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, id);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfRecord = _cursor.getColumnIndexOrThrow("record");
            final UploadRecord _result;
            // Only the first row is read; when nothing matches, including for a null id, the
            // method returns null.
            if(_cursor.moveToFirst()) {
                _result = new UploadRecord();
                _result.setId((_cursor.getString(_cursorIndexOfId)));
                _result.setRecord(_cursor.getString(_cursorIndexOfRecord));
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed and the query returned to Room's pool even if mapping throws.
            _cursor.close();
            _statement.release();
        }
    }
}
