package com.elvozo.app.history.cache;

import com.elvozo.domain.Space;
import com.elvozo.lists.Entry;

/**
 * The viewed spaces (photos and products), newest first.
 */
public class SpaceHistoryCache extends HistoryCache<Space> {

	@Override
	boolean isRecordAllowed(Entry record) {
		return record instanceof Space;
	}

	@Override
	String getSectionId() {
		return "spaces";
	}
}
