/*
 * Persists analytics events in a SQLite table named events, each row holding a timestamp, the
 * event text and a batch name, indexed by batch. onResult inserts one row, forEachEvent replays
 * the rows of one batch oldest first to a callback, and removeBatch deletes a batch. Every public
 * method is synchronized on the helper, and each call opens and then closes the database itself.
 * Any schema version change drops the table, discarding events that were not yet removed.
 */
package com.elvozo.app.analytics;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.elvozo.app.analytics.batch.BatchCallback;
import com.elvozo.app.analytics.batch.BatchStore;
import com.elvozo.app.analytics.batch.StoredEvent;
import com.elvozo.utils.AppLog;

public class EventDatabase extends SQLiteOpenHelper implements BatchStore {

	public static final String TAG = "c";

	public EventDatabase(Context context) {
		super(context, "analytics", null, 3);
	}

	@Override
	public synchronized void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE events(ts TIMESTAMP, event TEXT, batch TEXT )");
		db.execSQL("CREATE INDEX batch_index ON events(batch)");
	}

	@Override
	public synchronized void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Stored events are not migrated; they are all lost on upgrade.
		db.execSQL("DROP TABLE IF EXISTS events");
		db.execSQL("DROP INDEX IF EXISTS batch_index");
		onCreate(db);
	}

	@Override
	public synchronized void onResult(StoredEvent event) {
		SQLiteDatabase writableDatabase = getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("ts", event.timestamp);
		values.put("event", event.event);
		values.put("batch", event.batch);
		writableDatabase.insert("events", null, values);
		// The database is closed after each single insert and reopened on the next call.
		writableDatabase.close();
	}

	@Override
	public synchronized int forEachEvent(String batchToProcess, BatchCallback callback) throws Exception {
		SQLiteDatabase readableDatabase = getReadableDatabase();
		int count = 0;
		Cursor cursor = null;
		try {
			cursor = readableDatabase.query("events", null, "batch=?", new String[] { batchToProcess }, null, null, "ts asc");
			// A single StoredEvent is reused for every row, so a callback that keeps the object
			// past handle sees it overwritten; it must copy the fields it needs.
			StoredEvent storedEvent = new StoredEvent();
			int c = cursor.getCount();
			if (cursor.moveToFirst()) {
				do {
					storedEvent.timestamp = cursor.getLong(cursor.getColumnIndex("ts"));
					storedEvent.event = cursor.getString(cursor.getColumnIndex("event"));
					storedEvent.batch = cursor.getString(cursor.getColumnIndex("batch"));
					// last is true only on the final row. With c = 3, count takes 0, 1, 2, and the
					// flag is true when count is 2. The boolean that handle returns does not end
					// the loop.
					callback.handle(storedEvent, count == c - 1);
					count++;
				} while (cursor.moveToNext());
			}
			logMessage("forEach " + batchToProcess + " " + count);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			// Runs even when the callback throws, so the cursor and database are closed before the
			// exception reaches the caller.
			readableDatabase.close();
		}
		// The number of rows passed to the callback; 0 for an unknown batch.
		return count;
	}

	@Override
	public synchronized void removeBatch(String batch) {
		SQLiteDatabase writableDatabase = getWritableDatabase();
		writableDatabase.delete("events", "batch=?", new String[] { batch });
		writableDatabase.close();
	}

	private void logMessage(String msg) {
		AppLog.getLogger().d(TAG, msg);
	}

}
