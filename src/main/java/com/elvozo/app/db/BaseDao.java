/*
 * Wraps an ORMLite Dao with synchronized create, find, update and delete calls that log
 * SQLException instead of throwing it. A subclass must assign dao before any call.
 */
package com.elvozo.app.db;

import com.elvozo.utils.AppLog;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

public class BaseDao<T, K> {

	private static final String TAG = "a";
	protected Dao<T, K> dao;

	/**
	 * Returns its argument even when the insert failed, so callers can't detect failure from the
	 * result.
	 */
	public synchronized T create(T t) {
		try {
			dao.create(t);
		} catch (SQLException e) {
			AppLog.getLogger().error(TAG, e);
		}
		return t;
	}

	public synchronized T findById(K id) {
		try {
			return dao.queryForId(id);
		} catch (SQLException e) {
			AppLog.getLogger().error(TAG, e);
		}
		return null;
	}

	public synchronized boolean update(T t) {
		try {
			// Reports success only when exactly one row changed.
			return dao.update(t) == 1;
		} catch (SQLException e) {
			AppLog.getLogger().error(TAG, e);
		}
		return false;
	}

	public synchronized boolean deleteById(K id) {
		try {
			return dao.deleteById(id) == 1;
		} catch (SQLException e) {
			AppLog.getLogger().error(TAG, e);
		}
		return false;
	}

}
