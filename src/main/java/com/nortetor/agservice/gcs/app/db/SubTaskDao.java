/*
 * Declares Room operations on sub_task: save upserts a SubTaskRecord, deleteBySubTaskId removes by
 * id, selectByTaskId returns one match or null, and selectAll returns every row.
 */
package com.nortetor.agservice.gcs.app.db;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import java.util.List;

@Dao
public interface SubTaskDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void save(SubTaskRecord record);

    @Query("DELETE FROM sub_task WHERE id = :id")
    void deleteBySubTaskId(String id);

    @Query("SELECT * FROM sub_task WHERE taskId = :taskId LIMIT 1")
    SubTaskRecord selectByTaskId(String taskId);

    @Query("SELECT * FROM sub_task")
    List<SubTaskRecord> selectAll();

}
