/*
 * Keeps one process-wide Room database, which init creates from an Application context and
 * getDataBase hands out. The builder registers a chain of migrations covering versions 2 through
 * 11, each adding columns or tables. An older installed database is therefore upgraded one step at
 * a time instead of failing to open. Queries are allowed on the main thread. init must run before
 * getDataBase, which otherwise returns null.
 */
package com.nortetor.agservice.gcs.app.service;

import android.app.Application;
import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.migration.Migration;

import com.nortetor.agservice.gcs.app.db.AgDatabase;

public class AgDataBaseManager {

    /**
     * Null until init runs; init assigns a new instance each time it is called.
     */
    private AgDatabase mDataBase;

    /**
     * Eager singleton built at class load, and the private constructor prevents any other
     * instance.
     */
    private static final AgDataBaseManager ourInstance = new AgDataBaseManager();

    public static AgDataBaseManager getInstance() {
        return ourInstance;
    }

    private AgDataBaseManager() {
    }

    /**
     * Builds the database under the file name AG-DB. Room opens it lazily, so the migrations run
     * on first access, not here.
     */
    public void init(Application application){
        mDataBase = Room.databaseBuilder(application, AgDatabase.class,
                        "AG-DB")
                .allowMainThreadQueries()
                .addMigrations(new Migration(2, 3) {
                    @Override
                    public void migrate(SupportSQLiteDatabase database) {
                        // Existing recover_task rows get curIndex 0; SQLite rejects adding a NOT
                        // NULL column without a non-null default.
                        database.execSQL("ALTER TABLE recover_task ADD COLUMN curIndex INTEGER NOT NULL DEFAULT 0");
                    }
                })
                .allowMainThreadQueries()
                .addMigrations(new Migration(3, 4) {
                    @Override
                    public void migrate(SupportSQLiteDatabase database) {
                        // A nullable column, so existing rows get an empty string.
                        database.execSQL("ALTER TABLE offline_ground ADD COLUMN polygenObstaclePoints TEXT DEFAULT ''");
                    }
                })
                .allowMainThreadQueries()
                .addMigrations(new Migration(4, 5) {
                    @Override
                    public void migrate(SupportSQLiteDatabase database) {
                        // drone_pwd in its first form; 6 to 9 add its later columns.
                        database.execSQL("CREATE TABLE IF NOT EXISTS `drone_pwd` (`boomid` TEXT NOT NULL, `password` TEXT, `lock` INTEGER NOT NULL, PRIMARY KEY(`boomid`))");
                    }
                })
                .allowMainThreadQueries()
                .addMigrations(new Migration(5, 6) {
                    @Override
                    public void migrate(SupportSQLiteDatabase database) {
                        database.execSQL("ALTER TABLE offline_ground ADD COLUMN referencePoint TEXT DEFAULT ''");
                    }
                })
                .allowMainThreadQueries()
                .addMigrations(new Migration(6, 7) {
                    @Override
                    public void migrate(SupportSQLiteDatabase database) {
                        // Existing drone_pwd rows start with enable 1, while createtime and
                        // arealock, added below, default to 0.
                        database.execSQL("ALTER TABLE drone_pwd ADD COLUMN enable INTEGER NOT NULL DEFAULT 1");
                    }
                })
                .allowMainThreadQueries()
                .addMigrations(new Migration(7, 8) {
                    @Override
                    public void migrate(SupportSQLiteDatabase database) {
                        database.execSQL("ALTER TABLE drone_pwd ADD COLUMN createtime BIGINT NOT NULL DEFAULT 0");
                    }
                })
                .allowMainThreadQueries()
                .addMigrations(new Migration(8, 9) {
                    @Override
                    public void migrate(SupportSQLiteDatabase database) {
                        database.execSQL("ALTER TABLE drone_pwd ADD COLUMN arealock BIGINT NOT NULL DEFAULT 0");
                    }
                })
                .allowMainThreadQueries()
                .addMigrations(new Migration(9, 10) {
                    @Override
                    public void migrate(SupportSQLiteDatabase database) {
                        // Two statements are needed because SQLite's ADD COLUMN adds one column at
                        // a time, and both columns default to 0 for existing rows.
                        database.execSQL("ALTER TABLE offline_ground ADD COLUMN createTime BIGINT NOT NULL DEFAULT 0");
                        database.execSQL("ALTER TABLE offline_ground ADD COLUMN isAdd INTEGER NOT NULL DEFAULT 0");
                    }
                })
                .allowMainThreadQueries()
                .addMigrations(new Migration(10, 11) {
                    @Override
                    public void migrate(SupportSQLiteDatabase database) {
                        // IF NOT EXISTS lets this step succeed even when upload_record is already
                        // present, and the id key defaults to an empty string.
                        database.execSQL("CREATE TABLE IF NOT EXISTS 'upload_record'('id' TEXT PRIMARY KEY NOT NULL DEFAULT '','record' TEXT)");
                    }
                })
                .build();
    }

    /**
     * Returns null if init has not been called yet.
     */
    public AgDatabase getDataBase() {
        return mDataBase;
    }
}
