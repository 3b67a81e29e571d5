/*
 * Room DAO contract for upload_record rows: upsert, delete by entity, and lookup by id.
 */
package com.nortetor.agservice.gcs.app.db;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

@Dao
public interface UploadRecordDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void save(UploadRecord uploadRecord);

    @Delete
    void delete(UploadRecord uploadRecord);

    /**
     * IN with one String binds a single value, so this matches rows whose id equals it and returns
     * one record.
     */
    @Query("SELECT * FROM upload_record WHERE id IN (:id)")
    UploadRecord loadUpLoadRecordByIds(String id);
}
