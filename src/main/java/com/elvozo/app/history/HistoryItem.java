/*
 * Contract for a history entry: its entry, stored record, and restorability.
 */
package com.elvozo.app.history;

import com.elvozo.app.history.records.HistoryEnabledObject;
import com.elvozo.lists.Entry;

public interface HistoryItem{

	boolean isRestorable();

	Entry getItem();
	
	HistoryEnabledObject<?> getRecord();
	
}
