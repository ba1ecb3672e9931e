/*
 * DAO over stored HistoryRecord rows keyed by String; queryAll is synchronized, so concurrent
 * callers take turns on this instance.
 */
package com.elvozo.app.history;

import com.elvozo.app.db.BaseDao;
import com.elvozo.utils.AppLog;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class HistoryRecordList extends BaseDao<HistoryRecord, String> {

	public HistoryRecordList(Dao<HistoryRecord, String> dao) {
		// Sets the inherited dao field that queryAll reads; it must not be null.
		this.dao = dao;
	}

	/**
	 * Every stored record, oldest first; empty when the query fails.
	 */
	public synchronized List<HistoryRecord> queryAll() {
		try {
			return dao.queryBuilder().orderBy("sqltime", true).query();
		} catch (SQLException e) {
			AppLog.getLogger().error("HistoryRecordList", e);
			return new ArrayList<HistoryRecord>();
		}
	}
}
