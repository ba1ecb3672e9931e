package com.elvozo.app.history;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One stored history entry: the entry's id, its record as JSON, the record's class and when it was
 * viewed (milliseconds).
 */
@DatabaseTable(tableName = "history")
public class HistoryRecord {

	@DatabaseField(id = true)
	public String id;

	@DatabaseField
	public String data;

	@DatabaseField
	public String cls;

	@DatabaseField
	public long sqltime;

	public HistoryRecord() {
	}
}
