/*
 * Concrete Room database for ManageDatabase. createOpenHelper supplies callbacks that create the
 * search_history table and Room's master table, check an existing table against the expected
 * column layout, and forward lifecycle events to registered callbacks. The invalidation tracker
 * watches search_history, clearAllTables empties it, and searchHistoryDao lazily creates one
 * shared DAO.
 */
package com.nortetor.agservice.services.app.db;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import java.util.HashMap;
import java.util.HashSet;

public class ManageDatabase_Impl extends ManageDatabase {
  /**
   * volatile, so the double-checked creation in searchHistoryDao makes the fully built DAO visible
   * to other threads.
   */
  private volatile SearchHistoryDao _searchHistoryDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate's 1 is the schema version and matches the @Database version. The first string
    // after the delegate is the identity hash, which is also written into room_master_table; Room
    // compares it with the stored value to detect schema changes.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Creates an AUTOINCREMENT id and a nullable keyword column; this DDL must match the
        // TableInfo built in validateMigration.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `search_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `historyKeyword` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the identity hash in row 42 so later opens can compare it with the hash this
        // class expects.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"7f6e7f294059d4ce1f634915df607a03\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `search_history`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Sets the base class's database before the invalidation tracker is initialised and the
        // callbacks are notified.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Expected layout: id is INTEGER, not null and primary-key position 1; historyKeyword is
        // nullable TEXT and not part of the key; there are no foreign keys or indices.
        final HashMap<String, TableInfo.Column> _columnsSearchHistory = new HashMap<String, TableInfo.Column>(2);
        _columnsSearchHistory.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsSearchHistory.put("historyKeyword", new TableInfo.Column("historyKeyword", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSearchHistory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSearchHistory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSearchHistory = new TableInfo("search_history", _columnsSearchHistory, _foreignKeysSearchHistory, _indicesSearchHistory);
        final TableInfo _existingSearchHistory = TableInfo.read(_db, "search_history");
        // Any difference, such as a missing column or a changed type, fails the open, and the
        // message shows both layouts.
        if (! _infoSearchHistory.equals(_existingSearchHistory)) {
          throw new IllegalStateException("Migration didn't properly handle search_history(com.nortetor.agservice.services.app.db.SearchHistoryData).\n"
                  + " Expected:\n" + _infoSearchHistory + "\n"
                  + " Found:\n" + _existingSearchHistory);
        }
      }
    }, "7f6e7f294059d4ce1f634915df607a03", "85c31c896cad2bc673fbab479d6c5b40");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Only search_history is tracked, so observers are told about changes to that table alone.
    return new InvalidationTracker(this, "search_history");
  }

  @Override
  public void clearAllTables() {
    // Must run off the main thread, because the base class check fails there.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `search_history`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the delete commits, a full WAL checkpoint runs, and VACUUM shrinks the file only
      // when no outer transaction is open, since VACUUM cannot run inside a transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public SearchHistoryDao searchHistoryDao() {
    // The first check avoids locking once the DAO exists, and the second check, under the lock,
    // keeps two threads from both creating one.
    if (_searchHistoryDao != null) {
      return _searchHistoryDao;
    } else {
      synchronized(this) {
        if(_searchHistoryDao == null) {
          _searchHistoryDao = new SearchHistoryDao_Impl(this);
        }
        return _searchHistoryDao;
      }
    }
  }
}
