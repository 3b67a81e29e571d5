/*
 * Declares the drone_pwd operations: save upserts a row keyed by boomid, replacing any existing
 * one, and load returns at most one row for a boomid.
 */
package com.nortetor.agservice.gcs.app.db;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

@Dao
public interface OfflineDronePwdDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void save(OfflineDronePwdData data);

    @Query("SELECT * FROM drone_pwd WHERE boomid = :boomId LIMIT 1")
    OfflineDronePwdData load(String boomId);
}
