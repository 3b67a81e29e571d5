/*
 * Room database with six entity tables at schema version 11 and one abstract DAO accessor per
 * entity; Room generates the implementations, and any entity schema change needs a version bump
 * and migration.
 */
package com.nortetor.agservice.gcs.app.db;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.RoomDatabase;

@Database(entities = {FlightDataRecord.class, RecoverTask.class, OfflineGroundData.class, SubTaskRecord.class, OfflineDronePwdData.class, UploadRecord.class}, version = 11)
public abstract class AgDatabase extends RoomDatabase {

    public abstract FlightDataDao flightDataDao();
    public abstract RecoverTaskDao recoverTaskDao();
    public abstract OfflineGroundDao offlineGroundDao();
    public abstract SubTaskDao subTaskDao();
    public abstract OfflineDronePwdDao offlineDronePwdDao();
    public abstract UploadRecordDao uploadRecordDao();
}
