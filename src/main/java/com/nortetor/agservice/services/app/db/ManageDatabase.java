/*
 * Declares the Room database with search_history as its only entity, at schema version 1, and
 * exposes its DAO.
 */
package com.nortetor.agservice.services.app.db;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.RoomDatabase;

@Database(entities = {SearchHistoryData.class}, version = 1, exportSchema = false)
public abstract class ManageDatabase extends RoomDatabase {
    public abstract SearchHistoryDao searchHistoryDao();
}
