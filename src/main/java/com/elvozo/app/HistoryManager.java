/*
 * Keeps a history of viewed entries, both persisted in a HistoryRecordList and held in memory as
 * lists grouped into date sections. Items come in through addItem or addRecord, which serialize
 * restorable HistoryItems to JSON along with their class name and create or update the stored
 * record. addItemToSection then places the entry in the in-memory lists and tells the observer
 * caches. historyItems and sectionedItems stay index-aligned with the newest first, while
 * orderedItems keeps insertion order; knownIds holds every id added so far and sectionTitles every
 * section name seen.
 */
package com.elvozo.app;

import com.elvozo.app.history.HistoryItem;
import com.elvozo.app.history.HistoryRecord;
import com.elvozo.app.history.HistoryRecordList;
import com.elvozo.app.history.cache.HistoryCache;
import com.elvozo.app.history.cache.SpaceHistoryCache;
import com.elvozo.app.history.records.HistoryEnabledObject;
import com.elvozo.domain.Space;
import com.elvozo.lists.Entry;
import com.elvozo.lists.EntryList;
import com.elvozo.lists.EntryList2;
import com.elvozo.lists.ImageItem;
import com.elvozo.lists.SectionedEntry;
import com.elvozo.utils.AppLog;
import com.elvozo.utils.Clock;
import com.elvozo.utils.JsonUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class HistoryManager {

    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");


    private HistoryRecordList store;
    private List<HistoryCache> observers;

    private EntryList2<Entry> historyItems;
    private List<Entry> orderedItems;
    private EntryList2<Entry> sectionedItems;
    private HashSet<String> knownIds;
    private Set<String> sectionTitles;

    /**
     * Reads back the stored records, oldest first, so the lists show what was viewed before the
     * app restarted.
     */
    public HistoryManager(HistoryRecordList store) {
        this.store = store;
        observers = new ArrayList<HistoryCache>();
        observers.add(new SpaceHistoryCache());
        historyItems = new EntryList<Entry>();
        orderedItems = new ArrayList<Entry>();
        sectionedItems = new EntryList<Entry>();
        knownIds = new HashSet<String>();
        sectionTitles = new HashSet<String>();
        for (HistoryRecord record : store.queryAll()) {
            try {
                // Each record is rebuilt from its JSON using the class named in record.cls, then
                // restore() produces the entry. A record that fails at any step is logged and
                // skipped, so the rest still load.
                HistoryEnabledObject historyRecord = (HistoryEnabledObject) JsonUtils.fromJson(record.data, Class.forName(record.cls));
                addItemToSection((Entry) historyRecord.restore(), formatSqlTime(record));
            } catch (Exception e) {
                AppLog.getLogger().logException(e);
            }
        }
    }

    public synchronized void addItem(Entry item) {
        try {
            // A sqltime of 0 makes addRecord stamp the record with the current time.
            addRecord(item, 0);
        } catch (Exception e) {
            AppLog.getLogger().logException(e);
        }

    }

    public synchronized void addRecord(Entry item, long sqltime) {

        try {
            HistoryRecord record = new HistoryRecord();
            // Only restorable HistoryItems are stored; anything else is ignored without logging.
            if (item instanceof HistoryItem) {
                HistoryItem historyItem = (HistoryItem) item;
                if (historyItem.isRestorable()) {
                    Entry entry = historyItem.getItem();
                    HistoryEnabledObject historyRecord = historyItem.getRecord();

                    record.id = entry.getId();
                    record.data = JsonUtils.toJson(historyRecord);
                    record.cls = historyRecord.getClass().getCanonicalName();
                    record.sqltime = sqltime <= 0 ? Clock.now() : sqltime;

                    // An id already seen is updated in the store instead of being created again,
                    // so each entry keeps one record.
                    if (knownIds.contains(entry.getId())) {
                        store.update(record);
                    } else {
                        store.create(record);
                    }

                    try {
                        addItemToSection(entry, formatSqlTime(record));
                    } catch (ParseException e) {
                        AppLog.getLogger().logException(e);
                    }

                }
            }
        } catch (Exception e) {
            AppLog.getLogger().logException(e);
        }
    }


    public synchronized void addItemToSection(Entry item, String sectionName) {
        Entry sectionedEntry = new SectionedEntry(item);

        // Re-adding an id first removes its old position. The same index serves historyItems and
        // sectionedItems because both are inserted together at index 0 and stay aligned. The old
        // sectioned entry is also dropped from orderedItems by identity.
        if (knownIds.contains(item.getId())) {
            int indexToDelete = historyItems.indexOfId(item.getId());
            if (indexToDelete != -1) {
                historyItems.remove(indexToDelete);
                orderedItems.remove(sectionedItems.get(indexToDelete));
                sectionedItems.remove(indexToDelete);
                AppLog.getLogger().logDebug("DATASTORE", "Item already exists in datastore");
            }
        } else
            knownIds.add(item.getId());
        ImageItem itemDate = new ImageItem(sectionName, sectionName);

        // When the section already exists, earlier entries flagged first in it lose that flag,
        // with titles compared ignoring case. Only the newly added entry then heads the section.
        if (!sectionTitles.contains(sectionName))
            sectionTitles.add(sectionName);
        else {
            for (Entry sectionItem : orderedItems) {

                if (sectionItem.isFirstInSection()
                        && sectionItem.getParent().getTitle().equalsIgnoreCase(itemDate.getTitle())) {
                    sectionItem.setFirstInSection(false);


                }
            }
        }
        sectionedEntry.setParent(itemDate);
        sectionedEntry.setFirstInSection(true);
        orderedItems.add(sectionedEntry);
        // New entries go to the front of both index-aligned lists so the newest shows first, while
        // orderedItems appends at the end.
        historyItems.add(0, item);
        sectionedItems.add(0, sectionedEntry);
        knownIds.add(item.getId());
        notifyObservers(item);

    }

    /**
     * Integer division drops the remainder, so 90,500 ms becomes 90 s.
     */
    public String formatSqlTime(HistoryRecord record) throws ParseException {
        // sqltime is in milliseconds; the formatter takes seconds

        return BaseElvozoApplication.getInstance2().formatDateTime(record.sqltime / 1000, false);
    }

    private synchronized void notifyObservers(Entry item) {
        for (HistoryCache l : observers) {
            l.addRecord(item);
        }
    }

    /**
     * Returns the items of the first observer, which the constructor sets to a SpaceHistoryCache.
     */
    public EntryList2<Space> getItems(){
        return observers.get(0).getItems();
    }
}
