package com.elvozo.app.history.cache;

import com.elvozo.app.history.HistoryItem;
import com.elvozo.lists.Entry;
import com.elvozo.lists.EntryList;
import com.elvozo.lists.EntryList2;
import com.elvozo.lists.ImageItem;
import com.elvozo.utils.AppLog;

import java.util.HashSet;

/**
 * Newest-first list of restored history entries. Only the first item is flagged to show the
 * section header.
 */
public abstract class HistoryCache<T extends Entry> {

	private EntryList2<T> items = new EntryList<T>();
	private HashSet<String> seenIds = new HashSet<String>();
	
	abstract boolean isRecordAllowed(Entry record); 
	abstract String getSectionId(); 
	
	/**
	 * Synchronized so the list and seenIds change together. Any failure, such as a failed cast or
	 * restore, is logged and that entry is skipped.
	 */
	public synchronized void addRecord(Entry e) {

		try {
			if (isRecordAllowed(e)) {

				// placeholder section
				Entry item = (Entry) ((HistoryItem)e).getRecord().restore();
				// Every entry gets a header with id "0" and this cache's section id.
				ImageItem entryHeader = new ImageItem("0", getSectionId());
				
				if (seenIds.contains(item.getId())){
					//if we already have the exact same item in the list, remove the old one so we can continue and add the new one
					int index = items.indexOfId(item.getId());
					if (index != -1){
						items.remove(index);
					}
				}else{
					seenIds.add(item.getId());
				}
				
				// existing header (will not show header)
				if (items.size() > 0){
					items.get(0).setFirstInSection(false);
				}
				
				// entry
				item.setParent(entryHeader);
				// set current header (and will show header)
				item.setFirstInSection(true);
				Entry entry = item;
				// Inserting at index 0 keeps the most recent entry first.
				items.add(0, (T)entry);
			}
		} catch (Exception e2) {
			AppLog.getLogger().logException(e2);
		}
	}

	public EntryList2<T> getItems() {
		return items;
	}
}
