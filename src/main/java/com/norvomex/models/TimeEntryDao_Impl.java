/*
 * Runs the TimeEntry queries against the RoomDatabase it is given. The constructor prepares an
 * insert adapter and two reusable delete statements that all later calls share. Each write runs in
 * its own transaction and gives back its pooled statement in a finally block. getAllTimeEntries
 * reads the whole table through a cursor and builds one TimeEntry per row.
 */
package com.norvomex.models;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public class TimeEntryDao_Impl implements TimeEntryDao {
  private final RoomDatabase __db;

  /**
   * Binds a TimeEntry to the INSERT below and runs it; it is created once and reused for every
   * insert.
   */
  private final EntityInsertionAdapter __insertionAdapterOfTimeEntry;

  /**
   * One compiled DELETE-by-id statement, taken with acquire and handed back with release on each
   * call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteTimeEntry;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllTimeEntries;

  public TimeEntryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTimeEntry = new EntityInsertionAdapter<TimeEntry>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL so SQLite assigns the next AUTOINCREMENT id. For
        // example, id 0 inserts a new row with a fresh id, while id 5 is stored as 5, and OR ABORT
        // fails the insert if row 5 already exists.
        return "INSERT OR ABORT INTO `TimeEntry`(`id`,`time_track_id`,`projectId`,`type`,`timeStampInSec`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TimeEntry value) {
        // Bind positions 1 to 5 follow the column order of the INSERT above.
        stmt.bindLong(1, value.getId());
        // A null time_track_id or type is bound as NULL, which the table's NOT NULL columns then
        // reject, failing the insert.
        if (value.getTime_track_id() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTime_track_id());
        }
        if (value.getProjectId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getProjectId());
        }
        if (value.getType() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getType());
        }
        stmt.bindLong(5, value.getTimeStampInSec());
      }
    };
    this.__preparedStmtOfDeleteTimeEntry = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM TimeEntry WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllTimeEntries = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM TimeEntry";
        return _query;
      }
    };
  }

  @Override
  public void insertTimeEntry(TimeEntry timeEntry) {
    // The insert runs in a transaction, so it is committed only if insert returns without an
    // exception.
    __db.beginTransaction();
    try {
      __insertionAdapterOfTimeEntry.insert(timeEntry);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteTimeEntry(int recordId) {
    // acquire hands out the shared compiled statement; the release in finally returns it even if
    // the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteTimeEntry.acquire();
    __db.beginTransaction();
    try {
      // The id is bound again on every call because the same statement object is reused between
      // calls.
      _stmt.bindLong(1, recordId);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteTimeEntry.release(_stmt);
    }
  }

  @Override
  public void deleteAllTimeEntries() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllTimeEntries.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllTimeEntries.release(_stmt);
    }
  }

  @Override
  public List<TimeEntry> getAllTimeEntries() {
    final String _sql = "SELECT * FROM TimeEntry";
    // The 0 is the number of bind arguments, since the query has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfTimeTrackId = _cursor.getColumnIndexOrThrow("time_track_id");
      final int _cursorIndexOfProjectId = _cursor.getColumnIndexOrThrow("projectId");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfTimeStampInSec = _cursor.getColumnIndexOrThrow("timeStampInSec");
      // The list is sized to the row count up front; an empty table returns an empty list, never
      // null.
      final List<TimeEntry> _result = new ArrayList<TimeEntry>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TimeEntry _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpTime_track_id;
        _tmpTime_track_id = _cursor.getString(_cursorIndexOfTimeTrackId);
        final String _tmpProjectId;
        // getString returns null for a NULL projectId, the only column that allows it.
        _tmpProjectId = _cursor.getString(_cursorIndexOfProjectId);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        final long _tmpTimeStampInSec;
        _tmpTimeStampInSec = _cursor.getLong(_cursorIndexOfTimeStampInSec);
        _item = new TimeEntry(_tmpId,_tmpTime_track_id,_tmpProjectId,_tmpType,_tmpTimeStampInSec);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released even if mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }
}
