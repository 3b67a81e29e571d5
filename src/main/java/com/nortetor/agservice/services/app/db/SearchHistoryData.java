/*
 * Room entity for the search_history table, with one row per stored keyword.
 */
package com.nortetor.agservice.services.app.db;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

/**
 * 数据中心的一条搜索记录
 */
@Entity(tableName = "search_history")
public class SearchHistoryData {
    /**
     * Room assigns the id on insert when it is left at 0, so a new row needs no id.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;
    private String historyKeyword;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getHistoryKeyword() {
        return historyKeyword;
    }

    public void setHistoryKeyword(String historyKeyword) {
        this.historyKeyword = historyKeyword;
    }
}
