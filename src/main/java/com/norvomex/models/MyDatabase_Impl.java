/*
 * Builds the SQLite layer of a Room database that holds one table, TimeEntry. createOpenHelper
 * gives a RoomOpenHelper a delegate that creates, drops, checks and opens that schema, then passes
 * the helper to the configured factory. clearAllTables empties the table inside a transaction,
 * createInvalidationTracker watches TimeEntry, and timeEntryDao lazily builds one DAO shared by
 * all callers.
 */
package com.norvomex.models;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import java.util.HashMap;
import java.util.HashSet;

public class MyDatabase_Impl extends MyDatabase {
  /**
   * Volatile so the unlocked first read in timeEntryDao sees a DAO that another thread fully built
   * and stored under the lock.
   */
  private volatile TimeEntryDao _timeEntryDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 1 is the schema version; the hash passed after the delegate must equal the one
    // createAllTables writes into room_master_table, or Room treats the stored schema as a
    // different one.
    final RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Only projectId may be null; the columns and their nullability here must match the
        // TableInfo that validateMigration expects, or every check after a migration fails.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `TimeEntry` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `time_track_id` TEXT NOT NULL, `projectId` TEXT, `type` TEXT NOT NULL, `timeStampInSec` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"ff4de5332df0b8c2096dc64baf325828\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `TimeEntry`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks is null when no callbacks were registered, so the loop is guarded.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The open database is stored before the tracker is set up and the callbacks run, so both
        // already see a usable handle.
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
        // Describes the expected TimeEntry schema: the last argument is the primary key position,
        // 1 for id and 0 for the rest, and the boolean marks NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsTimeEntry = new HashMap<String, TableInfo.Column>(5);
        _columnsTimeEntry.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsTimeEntry.put("time_track_id", new TableInfo.Column("time_track_id", "TEXT", true, 0));
        _columnsTimeEntry.put("projectId", new TableInfo.Column("projectId", "TEXT", false, 0));
        _columnsTimeEntry.put("type", new TableInfo.Column("type", "TEXT", true, 0));
        _columnsTimeEntry.put("timeStampInSec", new TableInfo.Column("timeStampInSec", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTimeEntry = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTimeEntry = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTimeEntry = new TableInfo("TimeEntry", _columnsTimeEntry, _foreignKeysTimeEntry, _indicesTimeEntry);
        final TableInfo _existingTimeEntry = TableInfo.read(_db, "TimeEntry");
        // Any difference in columns, types, nullability, keys or indices between the expected and
        // the actual table stops startup with both shapes in the message.
        if (! _infoTimeEntry.equals(_existingTimeEntry)) {
          throw new IllegalStateException("Migration didn't properly handle TimeEntry(com.norvomex.models.TimeEntry).\n"
                  + " Expected:\n" + _infoTimeEntry + "\n"
                  + " Found:\n" + _existingTimeEntry);
        }
      }
    }, "ff4de5332df0b8c2096dc64baf325828");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openHelper)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public void clearAllTables() {
    // The delete blocks on disk I/O, so calling this from the main thread is rejected.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The DELETE runs in a transaction, so it is either applied fully or rolled back.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `TimeEntry`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, "TimeEntry");
  }

  @Override
  public TimeEntryDao timeEntryDao() {
    // Double-checked locking: the fast path skips the lock once the DAO exists, and the second
    // null check under the lock keeps two threads from each building one.
    if (_timeEntryDao != null) {
      return _timeEntryDao;
    } else {
      synchronized(this) {
        if(_timeEntryDao == null) {
          _timeEntryDao = new TimeEntryDao_Impl(this);
        }
        return _timeEntryDao;
      }
    }
  }
}
