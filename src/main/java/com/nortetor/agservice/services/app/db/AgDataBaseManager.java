/*
 * Holds one process-wide Room database named "MANAGE-DB". The singleton exists from class load,
 * but getDataBase returns null until init builds the database. allowMainThreadQueries lets DAO
 * calls run on the UI thread without Room's main-thread check throwing.
 */
package com.nortetor.agservice.services.app.db;

import android.app.Application;
import android.arch.persistence.room.Room;

/**
 * Description:农服数据库
 */
public class AgDataBaseManager {
    private static final AgDataBaseManager ourInstance = new AgDataBaseManager();

    public static AgDataBaseManager getInstance() {
        return ourInstance;
    }

    private AgDataBaseManager() {
    }

    private ManageDatabase mDataBase;

    public void init(Application application) {
        mDataBase = Room.databaseBuilder(application, ManageDatabase.class, "MANAGE-DB").allowMainThreadQueries().build();
    }

    public ManageDatabase getDataBase() {
        return mDataBase;
    }

}
