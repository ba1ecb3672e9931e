package com.elvozo.app.history;

import com.elvozo.app.db.BaseDao;

/**
 * Data access for HistoryRecord objects keyed by a String id.
 */
public class HistoryRecordList extends BaseDao<HistoryRecord, String> {

}
