/*
 * Room queries on recover_task: an upsert keyed by id, single-row lookups by id, ground id or task
 * id, and deletes by task id or ground id.
 */
package com.nortetor.agservice.gcs.app.db;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

@Dao
public interface RecoverTaskDao {

    /**
     * A row with the same id is replaced in full.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void save(RecoverTask recoverTask);

    /**
     * Room returns null when no row matches.
     */
    @Query("SELECT * FROM recover_task WHERE id = :id LIMIT 1")
    RecoverTask selectById(String id);

    /**
     * groundid is not unique and there is no ORDER BY, so when several rows match, which one LIMIT
     * 1 returns is not fixed.
     */
    @Query("SELECT * FROM recover_task WHERE groundid = :groundId LIMIT 1")
    RecoverTask selectByGroundId(String groundId);

    @Query("SELECT * FROM recover_task WHERE taskid = :taskId LIMIT 1")
    RecoverTask selectByTaskId(String taskId);

    /**
     * Removes every row with this taskid, not just the first.
     */
    @Query("DELETE FROM recover_task WHERE taskid = :taskId")
    void deleteByTaskId(String taskId);

    @Query("DELETE FROM recover_task WHERE groundid = :groundid")
    void deleteByGroundId(String groundid);
}
