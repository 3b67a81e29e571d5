/*
 * Declares the Room queries for the offline_ground table: an upsert keyed by groundId, a delete by
 * id, a fetch of the row with the highest groundId, and a fetch of all rows with the highest id
 * first.
 */
package com.nortetor.agservice.gcs.app.db;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

@Dao
public interface OfflineGroundDao {

    /**
     * A row whose groundId already exists is overwritten in full instead of being rejected.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void save(OfflineGroundData gridData);

    @Query("DELETE FROM offline_ground WHERE groundId = :groundId")
    void deleteByGroundId(long groundId);

    /**
     * The subquery finds the largest groundId and the outer query returns that row, or nothing
     * when the table is empty.
     */
    @Query("SELECT * FROM offline_ground WHERE groundId = (SELECT max(groundId) from offline_ground as a)")
    OfflineGroundData loadLastOfflineGroundData();

    @Query("SELECT * FROM offline_ground ORDER BY groundId DESC")
    OfflineGroundData[] loadAllOfflineGroundData();
}
