/*
 * Room DAO for search history. save inserts or replaces a row, the two delete overloads remove
 * rows by entity id or by exact keyword, and getSearchHistoryList returns every row in no declared
 * order.
 */
package com.nortetor.agservice.services.app.db;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import java.util.List;

@Dao
public interface SearchHistoryDao {
    /**
     * REPLACE overwrites an existing row that has the same id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void save(SearchHistoryData data);

    @Delete
    void delete(List<SearchHistoryData> list);

    @Query("DELETE FROM search_history where historyKeyword = :keyword")
    void delete(String keyword);

    @Query("SELECT * FROM search_history")
    List<SearchHistoryData> getSearchHistoryList();


}
