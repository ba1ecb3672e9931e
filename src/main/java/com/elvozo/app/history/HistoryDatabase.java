/*
 * ORMLite open helper for the "history" SQLite database: onCreate creates the HistoryRecord table
 * if it is absent, and createRecordList hands a DAO keyed by the record's string id to a
 * HistoryRecordList.
 */
package com.elvozo.app.history;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/**
 * The SQLite database ("history") that keeps the browsing history records.
 */
public class HistoryDatabase extends OrmLiteSqliteOpenHelper {

	private static final int VERSION = 1;

	public HistoryDatabase(Context context) {
		// Passes a null cursor factory; onUpgrade does nothing, so raising VERSION alone does not
		// change an existing table.
		super(context, "history", null, VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
		try {
			TableUtils.createTableIfNotExists(connectionSource, HistoryRecord.class);
		} catch (SQLException e) {
			// Rethrown unchecked because onCreate cannot declare SQLException; the failure then
			// propagates out of the call that opened the database.
			throw new IllegalStateException(e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
	}

	public HistoryRecordList createRecordList() throws SQLException {
		Dao<HistoryRecord, String> dao = getDao(HistoryRecord.class);
		return new HistoryRecordList(dao);
	}
}
