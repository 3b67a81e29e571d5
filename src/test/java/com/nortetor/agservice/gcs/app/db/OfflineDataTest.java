/*
 * Exercises the app's database through the AgDataBaseManager singleton: it saves offline fields,
 * recover tasks and drone passwords through their DAOs and reads them back. A restart is simulated
 * by closing the database handle and calling init again, so later reads go through a newly opened
 * handle. The last test first writes an older schema by hand with plain SQLite, marks it version 2
 * and closes it, so that init must open and upgrade that file.
 */
package com.nortetor.agservice.gcs.app.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import com.nortetor.agservice.gcs.app.service.AgDataBaseManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A field saved offline and an interrupted task are still there after the app starts again
 * (the database is closed and opened anew by AgDataBaseManager.init, as at start).
 */
@RunWith(RobolectricTestRunner.class)
public class OfflineDataTest {

    /**
     * Close must come before init so the old handle is not left open on the same file; callers
     * must use the returned handle, not one they held before.
     */
    private static AgDatabase restart(Application app) {
        AgDataBaseManager.getInstance().getDataBase().close();
        AgDataBaseManager.getInstance().init(app);
        return AgDataBaseManager.getInstance().getDataBase();
    }

    /**
     * Builds a field whose border is a three-point array of latitude/longitude pairs; every other
     * property keeps its default.
     */
    private static OfflineGroundData field(long id, String name) {
        OfflineGroundData field = new OfflineGroundData();
        field.setGroundId(id);
        field.setGroundName(name);
        field.setBorderPoints("[[30.0,120.0],[30.0,120.001],[30.001,120.001]]");
        return field;
    }

    @Test
    public void anOfflineFieldAndATaskToRecoverOutliveARestart() {
        Application app = RuntimeEnvironment.getApplication();
        AgDataBaseManager.getInstance().init(app);
        AgDatabase db = AgDataBaseManager.getInstance().getDataBase();
        db.offlineGroundDao().save(field(1001L, "East field"));
        // The row id "t1-g1" differs from the ground id "g1", and the task is later looked up by
        // ground id, not by row id.
        RecoverTask task = new RecoverTask();
        task.setId("t1-g1");
        task.setTaskid("t1");
        task.setGroundid("g1");
        task.setCurIndex(7);
        task.setSprayWidth(4.5f);
        db.recoverTaskDao().save(task);

        // Everything after this reads through the reopened handle, so the asserted values must
        // have been stored, not just held by the first handle.
        db = restart(app);
        OfflineGroundData[] fields = db.offlineGroundDao().loadAllOfflineGroundData();
        assertEquals(1, fields.length);
        assertEquals("East field", fields[0].getGroundName());
        RecoverTask again = db.recoverTaskDao().selectByGroundId("g1");
        assertEquals("t1", again.getTaskid());
        assertEquals(7, again.getCurIndex());
        // A zero delta works because 4.5 is exactly representable as a float.
        assertEquals(4.5f, again.getSprayWidth(), 0f);
    }

    @Test
    public void fieldsListNewestFirstAndASavedAgainFieldReplacesItself() {
        Application app = RuntimeEnvironment.getApplication();
        AgDataBaseManager.getInstance().init(app);
        AgDatabase db = AgDataBaseManager.getInstance().getDataBase();
        db.offlineGroundDao().save(field(1L, "Old"));
        db.offlineGroundDao().save(field(2L, "New"));
        // Saving ground id 1 again replaces its row instead of adding one, so the count stays at
        // 2. "New" (id 2) is still expected first although id 1 was written last, so listing order
        // does not follow the time of the last save.
        db.offlineGroundDao().save(field(1L, "Old, edited"));
        OfflineGroundData[] fields = db.offlineGroundDao().loadAllOfflineGroundData();
        assertEquals(2, fields.length);
        assertEquals("New", fields[0].getGroundName());
        assertEquals("Old, edited", fields[1].getGroundName());
        // The last-field query is expected to agree with the head of the full list.
        assertEquals("New", db.offlineGroundDao().loadLastOfflineGroundData().getGroundName());

        db.offlineGroundDao().deleteByGroundId(2L);
        assertEquals(1, db.offlineGroundDao().loadAllOfflineGroundData().length);
        // An unknown ground id yields null rather than an exception.
        assertNull(db.recoverTaskDao().selectByGroundId("g-none"));
    }

    @Test
    public void aVersion2DatabaseOpensWithItsRowsAndTakesDronePasswords() {
        Application app = RuntimeEnvironment.getApplication();
        // openOrCreateDatabase needs the databases directory to exist before it can create the
        // file.
        app.getDatabasePath("AG-DB").getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("AG-DB"), null);
        old.execSQL("CREATE TABLE `flight_data` (`id` TEXT NOT NULL, `path` TEXT, `flightGpsData` TEXT, PRIMARY KEY(`id`))");
        // This older recover_task table has no curIndex column, so the upgrade has to add one;
        // that is why the row inserted here reads back 0.
        old.execSQL("CREATE TABLE `recover_task` (`id` TEXT NOT NULL, `taskid` TEXT, `groundid` TEXT, `taskType` INTEGER NOT NULL, `breakinfo` TEXT, `groundinfo` TEXT, `sprayWidth` REAL NOT NULL, `taskinfo` TEXT, PRIMARY KEY(`id`))");
        old.execSQL("CREATE TABLE `offline_ground` (`groundId` INTEGER NOT NULL, `snapshotPath` TEXT, `groundName` TEXT, `borderPoints` TEXT, `obstaclePoints` TEXT, `type` INTEGER NOT NULL, `area` INTEGER NOT NULL, PRIMARY KEY(`groundId`))");
        // No drone password table exists at version 2, so the password save below only succeeds if
        // opening the file creates it.
        old.execSQL("CREATE TABLE `sub_task` (`id` TEXT NOT NULL, `taskId` TEXT, `start` INTEGER NOT NULL, `end` INTEGER NOT NULL, `boomid` TEXT, `airlinestart` INTEGER, `airlineend` INTEGER, PRIMARY KEY(`id`))");
        old.execSQL("INSERT INTO offline_ground (groundId, groundName, type, area) VALUES (5, 'Kept', 0, 0)");
        old.execSQL("INSERT INTO recover_task (id, taskid, groundid, taskType, sprayWidth) VALUES ('t1-g1', 't1', 'g1', 0, 4.5)");
        // Version 2 makes init treat the file as an older database to upgrade, keeping its rows
        // instead of starting empty.
        old.setVersion(2);
        old.close();

        AgDataBaseManager.getInstance().init(app);
        AgDatabase db = AgDataBaseManager.getInstance().getDataBase();
        OfflineDronePwdData pwd = new OfflineDronePwdData();
        pwd.setBoomid("B1");
        pwd.setPassword("1234");
        db.offlineDronePwdDao().save(pwd);
        assertEquals("1234", db.offlineDronePwdDao().load("B1").getPassword());
        assertEquals("Kept", db.offlineGroundDao().loadAllOfflineGroundData()[0].getGroundName());
        assertEquals(0, db.recoverTaskDao().selectByGroundId("g1").getCurIndex());
    }
}
