/*
 * Implements the database over six tables: flight_data, recover_task, offline_ground, sub_task,
 * drone_pwd and upload_record. createOpenHelper builds a RoomOpenHelper delegate that creates or
 * drops the schema, notifies registered callbacks on create and open, and checks each table's live
 * shape against an expected TableInfo. The invalidation tracker watches the same six tables.
 * clearAllTables empties them in one transaction off the main thread, then checkpoints and
 * vacuums. The six DAO getters each lazily build one implementation bound to this database, so all
 * DAOs share its connection and its lock.
 */
package com.nortetor.agservice.gcs.app.db;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import java.util.HashMap;
import java.util.HashSet;

public class AgDatabase_Impl extends AgDatabase {
  /**
   * Each DAO field starts null and is set at most once by its getter below. Because the field is
   * volatile, the unlocked first check in a getter sees either null or a fully constructed DAO
   * that another thread wrote.
   */
  private volatile FlightDataDao _flightDataDao;

  private volatile RecoverTaskDao _recoverTaskDao;

  private volatile OfflineGroundDao _offlineGroundDao;

  private volatile SubTaskDao _subTaskDao;

  private volatile OfflineDronePwdDao _offlineDronePwdDao;

  private volatile UploadRecordDao _uploadRecordDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate is given schema version 11. The first hash string passed after the delegate is
    // the same value createAllTables writes into room_master_table, and RoomOpenHelper compares
    // the stored hash against these when the database opens, so the two must be changed together.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(11) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Each CREATE uses IF NOT EXISTS, so an existing table keeps its rows and its columns are
        // not checked here. Every NOT NULL here must match a notNull flag in validateMigration;
        // for example, sprayWidth REAL NOT NULL pairs with Column("sprayWidth", "REAL", true, 0).
        _db.execSQL("CREATE TABLE IF NOT EXISTS `flight_data` (`id` TEXT NOT NULL, `path` TEXT, `flightGpsData` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `recover_task` (`id` TEXT NOT NULL, `taskid` TEXT, `groundid` TEXT, `taskType` INTEGER NOT NULL, `breakinfo` TEXT, `groundinfo` TEXT, `sprayWidth` REAL NOT NULL, `taskinfo` TEXT, `curIndex` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `offline_ground` (`groundId` INTEGER NOT NULL, `snapshotPath` TEXT, `createTime` INTEGER NOT NULL, `isAdd` INTEGER NOT NULL, `groundName` TEXT, `borderPoints` TEXT, `referencePoint` TEXT, `obstaclePoints` TEXT, `polygenObstaclePoints` TEXT, `type` INTEGER NOT NULL, `area` INTEGER NOT NULL, PRIMARY KEY(`groundId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `sub_task` (`id` TEXT NOT NULL, `taskId` TEXT, `start` INTEGER NOT NULL, `end` INTEGER NOT NULL, `boomid` TEXT, `airlinestart` INTEGER, `airlineend` INTEGER, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `drone_pwd` (`boomid` TEXT NOT NULL, `password` TEXT, `lock` INTEGER NOT NULL, `enable` INTEGER NOT NULL, `createtime` INTEGER NOT NULL, `arealock` INTEGER NOT NULL, PRIMARY KEY(`boomid`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `upload_record` (`id` TEXT NOT NULL, `record` TEXT, PRIMARY KEY(`id`))");
        // room_master_table holds a single row keyed by id 42. INSERT OR REPLACE overwrites that
        // row rather than adding a second one when this runs again.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"fe7defbedfbfa2482ed6e45f7ffb0199\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the six entity tables are dropped; room_master_table is left in place.
        _db.execSQL("DROP TABLE IF EXISTS `flight_data`");
        _db.execSQL("DROP TABLE IF EXISTS `recover_task`");
        _db.execSQL("DROP TABLE IF EXISTS `offline_ground`");
        _db.execSQL("DROP TABLE IF EXISTS `sub_task`");
        _db.execSQL("DROP TABLE IF EXISTS `drone_pwd`");
        _db.execSQL("DROP TABLE IF EXISTS `upload_record`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks is null when no callbacks were registered, which is why the loop is guarded.
        // Callbacks run in list order.
        if (mCallbacks != null) {
          int _size = mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is assigned first, so the invalidation tracker setup and every callback below
        // run after the open connection is already recorded on this database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          int _size = mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Each block builds the expected TableInfo and compares it with TableInfo.read on the live
        // database: columns keyed by name, plus empty foreign-key and index sets. Column arguments
        // are name, type, notNull and primary-key position, so id is ("TEXT", true, 1) as the
        // first and only key column, and ordinary columns use 0.
        final HashMap<String, TableInfo.Column> _columnsFlightData = new HashMap<String, TableInfo.Column>(3);
        _columnsFlightData.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsFlightData.put("path", new TableInfo.Column("path", "TEXT", false, 0));
        _columnsFlightData.put("flightGpsData", new TableInfo.Column("flightGpsData", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFlightData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFlightData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFlightData = new TableInfo("flight_data", _columnsFlightData, _foreignKeysFlightData, _indicesFlightData);
        final TableInfo _existingFlightData = TableInfo.read(_db, "flight_data");
        // Tables are checked in a fixed order. The first mismatch throws IllegalStateException
        // holding both the expected and the found descriptions, and later tables are not checked.
        // The open fails instead of running on a table of the wrong shape.
        if (! _infoFlightData.equals(_existingFlightData)) {
          throw new IllegalStateException("Migration didn't properly handle flight_data(com.nortetor.agservice.gcs.app.db.FlightDataRecord).\n"
                  + " Expected:\n" + _infoFlightData + "\n"
                  + " Found:\n" + _existingFlightData);
        }
        final HashMap<String, TableInfo.Column> _columnsRecoverTask = new HashMap<String, TableInfo.Column>(9);
        _columnsRecoverTask.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsRecoverTask.put("taskid", new TableInfo.Column("taskid", "TEXT", false, 0));
        _columnsRecoverTask.put("groundid", new TableInfo.Column("groundid", "TEXT", false, 0));
        _columnsRecoverTask.put("taskType", new TableInfo.Column("taskType", "INTEGER", true, 0));
        _columnsRecoverTask.put("breakinfo", new TableInfo.Column("breakinfo", "TEXT", false, 0));
        _columnsRecoverTask.put("groundinfo", new TableInfo.Column("groundinfo", "TEXT", false, 0));
        _columnsRecoverTask.put("sprayWidth", new TableInfo.Column("sprayWidth", "REAL", true, 0));
        _columnsRecoverTask.put("taskinfo", new TableInfo.Column("taskinfo", "TEXT", false, 0));
        _columnsRecoverTask.put("curIndex", new TableInfo.Column("curIndex", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRecoverTask = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRecoverTask = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRecoverTask = new TableInfo("recover_task", _columnsRecoverTask, _foreignKeysRecoverTask, _indicesRecoverTask);
        final TableInfo _existingRecoverTask = TableInfo.read(_db, "recover_task");
        if (! _infoRecoverTask.equals(_existingRecoverTask)) {
          throw new IllegalStateException("Migration didn't properly handle recover_task(com.nortetor.agservice.gcs.app.db.RecoverTask).\n"
                  + " Expected:\n" + _infoRecoverTask + "\n"
                  + " Found:\n" + _existingRecoverTask);
        }
        // offline_ground is the only table whose primary key is INTEGER (groundId). createTime,
        // isAdd, type and area are also notNull integers, matching their NOT NULL declarations in
        // createAllTables.
        final HashMap<String, TableInfo.Column> _columnsOfflineGround = new HashMap<String, TableInfo.Column>(11);
        _columnsOfflineGround.put("groundId", new TableInfo.Column("groundId", "INTEGER", true, 1));
        _columnsOfflineGround.put("snapshotPath", new TableInfo.Column("snapshotPath", "TEXT", false, 0));
        _columnsOfflineGround.put("createTime", new TableInfo.Column("createTime", "INTEGER", true, 0));
        _columnsOfflineGround.put("isAdd", new TableInfo.Column("isAdd", "INTEGER", true, 0));
        _columnsOfflineGround.put("groundName", new TableInfo.Column("groundName", "TEXT", false, 0));
        _columnsOfflineGround.put("borderPoints", new TableInfo.Column("borderPoints", "TEXT", false, 0));
        _columnsOfflineGround.put("referencePoint", new TableInfo.Column("referencePoint", "TEXT", false, 0));
        _columnsOfflineGround.put("obstaclePoints", new TableInfo.Column("obstaclePoints", "TEXT", false, 0));
        _columnsOfflineGround.put("polygenObstaclePoints", new TableInfo.Column("polygenObstaclePoints", "TEXT", false, 0));
        _columnsOfflineGround.put("type", new TableInfo.Column("type", "INTEGER", true, 0));
        _columnsOfflineGround.put("area", new TableInfo.Column("area", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOfflineGround = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOfflineGround = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOfflineGround = new TableInfo("offline_ground", _columnsOfflineGround, _foreignKeysOfflineGround, _indicesOfflineGround);
        final TableInfo _existingOfflineGround = TableInfo.read(_db, "offline_ground");
        if (! _infoOfflineGround.equals(_existingOfflineGround)) {
          throw new IllegalStateException("Migration didn't properly handle offline_ground(com.nortetor.agservice.gcs.app.db.OfflineGroundData).\n"
                  + " Expected:\n" + _infoOfflineGround + "\n"
                  + " Found:\n" + _existingOfflineGround);
        }
        final HashMap<String, TableInfo.Column> _columnsSubTask = new HashMap<String, TableInfo.Column>(7);
        _columnsSubTask.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsSubTask.put("taskId", new TableInfo.Column("taskId", "TEXT", false, 0));
        _columnsSubTask.put("start", new TableInfo.Column("start", "INTEGER", true, 0));
        _columnsSubTask.put("end", new TableInfo.Column("end", "INTEGER", true, 0));
        _columnsSubTask.put("boomid", new TableInfo.Column("boomid", "TEXT", false, 0));
        // airlinestart and airlineend are the only INTEGER columns with notNull false, matching
        // their lack of NOT NULL in createAllTables. Flipping either flag without changing the
        // CREATE statement would make this check throw after a migration.
        _columnsSubTask.put("airlinestart", new TableInfo.Column("airlinestart", "INTEGER", false, 0));
        _columnsSubTask.put("airlineend", new TableInfo.Column("airlineend", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSubTask = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSubTask = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSubTask = new TableInfo("sub_task", _columnsSubTask, _foreignKeysSubTask, _indicesSubTask);
        final TableInfo _existingSubTask = TableInfo.read(_db, "sub_task");
        if (! _infoSubTask.equals(_existingSubTask)) {
          throw new IllegalStateException("Migration didn't properly handle sub_task(com.nortetor.agservice.gcs.app.db.SubTaskRecord).\n"
                  + " Expected:\n" + _infoSubTask + "\n"
                  + " Found:\n" + _existingSubTask);
        }
        // drone_pwd is keyed by the TEXT column boomid at primary-key position 1. Every column
        // except password is a notNull integer.
        final HashMap<String, TableInfo.Column> _columnsDronePwd = new HashMap<String, TableInfo.Column>(6);
        _columnsDronePwd.put("boomid", new TableInfo.Column("boomid", "TEXT", true, 1));
        _columnsDronePwd.put("password", new TableInfo.Column("password", "TEXT", false, 0));
        _columnsDronePwd.put("lock", new TableInfo.Column("lock", "INTEGER", true, 0));
        _columnsDronePwd.put("enable", new TableInfo.Column("enable", "INTEGER", true, 0));
        _columnsDronePwd.put("createtime", new TableInfo.Column("createtime", "INTEGER", true, 0));
        _columnsDronePwd.put("arealock", new TableInfo.Column("arealock", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDronePwd = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDronePwd = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDronePwd = new TableInfo("drone_pwd", _columnsDronePwd, _foreignKeysDronePwd, _indicesDronePwd);
        final TableInfo _existingDronePwd = TableInfo.read(_db, "drone_pwd");
        if (! _infoDronePwd.equals(_existingDronePwd)) {
          throw new IllegalStateException("Migration didn't properly handle drone_pwd(com.nortetor.agservice.gcs.app.db.OfflineDronePwdData).\n"
                  + " Expected:\n" + _infoDronePwd + "\n"
                  + " Found:\n" + _existingDronePwd);
        }
        final HashMap<String, TableInfo.Column> _columnsUploadRecord = new HashMap<String, TableInfo.Column>(2);
        _columnsUploadRecord.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsUploadRecord.put("record", new TableInfo.Column("record", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUploadRecord = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUploadRecord = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUploadRecord = new TableInfo("upload_record", _columnsUploadRecord, _foreignKeysUploadRecord, _indicesUploadRecord);
        final TableInfo _existingUploadRecord = TableInfo.read(_db, "upload_record");
        if (! _infoUploadRecord.equals(_existingUploadRecord)) {
          throw new IllegalStateException("Migration didn't properly handle upload_record(com.nortetor.agservice.gcs.app.db.UploadRecord).\n"
                  + " Expected:\n" + _infoUploadRecord + "\n"
                  + " Found:\n" + _existingUploadRecord);
        }
      }
    }, "fe7defbedfbfa2482ed6e45f7ffb0199", "ab639313cca0655fa5e8c55fa7fd9bbb");
    // The open callback built above is attached here, and the factory from the configuration
    // creates the actual helper. Schema creation, hash checks, migration validation and onOpen all
    // run through _openCallback when the helper first opens the database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // The tracker registers the same six tables that createAllTables defines, so a write to any of
    // them can notify observers. room_master_table is not tracked.
    return new InvalidationTracker(this, "flight_data","recover_task","offline_ground","sub_task","drone_pwd","upload_record");
  }

  @Override
  public void clearAllTables() {
    // Throws if called on the main thread, because deleting every row and vacuuming block until
    // they finish.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All six deletes share one transaction. If any DELETE throws, setTransactionSuccessful is
      // skipped and endTransaction rolls all of them back.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `flight_data`");
      _db.execSQL("DELETE FROM `recover_task`");
      _db.execSQL("DELETE FROM `offline_ground`");
      _db.execSQL("DELETE FROM `sub_task`");
      _db.execSQL("DELETE FROM `drone_pwd`");
      _db.execSQL("DELETE FROM `upload_record`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite rejects VACUUM inside a transaction. It therefore runs only when no outer
      // transaction remains open on this connection, which is not the case when clearAllTables was
      // called from within another transaction.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * This is double-checked lazy creation. The unlocked read returns an existing DAO cheaply, and
   * the second check inside synchronized(this) ensures threads racing on first use share one
   * FlightDataDao_Impl. The other five getters repeat this pattern with their own fields.
   */
  @Override
  public FlightDataDao flightDataDao() {
    if (_flightDataDao != null) {
      return _flightDataDao;
    } else {
      synchronized(this) {
        if(_flightDataDao == null) {
          _flightDataDao = new FlightDataDao_Impl(this);
        }
        return _flightDataDao;
      }
    }
  }

  @Override
  public RecoverTaskDao recoverTaskDao() {
    if (_recoverTaskDao != null) {
      return _recoverTaskDao;
    } else {
      synchronized(this) {
        if(_recoverTaskDao == null) {
          _recoverTaskDao = new RecoverTaskDao_Impl(this);
        }
        return _recoverTaskDao;
      }
    }
  }

  @Override
  public SubTaskDao subTaskDao() {
    if (_subTaskDao != null) {
      return _subTaskDao;
    } else {
      synchronized(this) {
        if(_subTaskDao == null) {
          _subTaskDao = new SubTaskDao_Impl(this);
        }
        return _subTaskDao;
      }
    }
  }

  @Override
  public UploadRecordDao uploadRecordDao() {
    if (_uploadRecordDao != null) {
      return _uploadRecordDao;
    } else {
      synchronized(this) {
        if(_uploadRecordDao == null) {
          _uploadRecordDao = new UploadRecordDao_Impl(this);
        }
        return _uploadRecordDao;
      }
    }
  }

  @Override
  public OfflineGroundDao offlineGroundDao() {
    if (_offlineGroundDao != null) {
      return _offlineGroundDao;
    } else {
      synchronized(this) {
        if(_offlineGroundDao == null) {
          _offlineGroundDao = new OfflineGroundDao_Impl(this);
        }
        return _offlineGroundDao;
      }
    }
  }

  /**
   * All six getters lock on the database object itself, so the first-time creation of different
   * DAOs is serialised as well.
   */
  @Override
  public OfflineDronePwdDao offlineDronePwdDao() {
    if (_offlineDronePwdDao != null) {
      return _offlineDronePwdDao;
    } else {
      synchronized(this) {
        if(_offlineDronePwdDao == null) {
          _offlineDronePwdDao = new OfflineDronePwdDao_Impl(this);
        }
        return _offlineDronePwdDao;
      }
    }
  }
}
