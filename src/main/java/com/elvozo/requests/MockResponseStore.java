/*
 * Keeps URL mock rules keyed by id, persisted as one JSON map in the app settings and loaded back
 * in the constructor. The map serves lookups by id, while orderedEntries holds the same entry
 * objects and fixes the order in which findMockResponse tests them. Every mutating method except
 * clear updates both collections and then writes the map back. A separate settings flag turns
 * mocking on or off globally.
 */
package com.elvozo.requests;

import com.google.gson.reflect.TypeToken;
import com.elvozo.app.BaseElvozoApplication;
import com.elvozo.domain.MockEntry;
import com.elvozo.lists.EntryList;
import com.elvozo.utils.CollectionUtils;
import com.elvozo.utils.JsonUtils;
import com.elvozo.utils.StringUtils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class MockResponseStore {
    private static final String TAG = MockResponseStore.class.getSimpleName();
    /**
     * Always changed together with orderedEntries; only this map is written out by save.
     */
    private Map<String, MockEntry> entries = new HashMap<String, MockEntry>();
    private EntryList<MockEntry> orderedEntries = new EntryList<MockEntry>();

    public void save() {
        BaseElvozoApplication.getInstance2().getSettings().putString("MOCK_RESPONSES", JsonUtils.toJson(entries));
    }

    public MockResponseStore() {
        String value = BaseElvozoApplication.getInstance2().getSettings().getStringOrDefault("MOCK_RESPONSES", "");
        if (StringUtils.isNotEmpty(value)) {
            Type type = new TypeToken<Map<String, MockEntry>>() {
            }.getType();
            entries = (Map<String, MockEntry>) JsonUtils.gson().fromJson(value, type);
            for (MockEntry entry : entries.values()) {
                orderedEntries.addEntry(entry);
            }
        }
    }

    /**
     * An existing id has only its regex, url, description and tags changed, keeping its stored
     * contains and isRegex values. An unknown id creates a new entry, and a null id gets a random
     * UUID. The id in use is returned.
     */
    public String saveEntry(String id, String regex, String url, boolean contains, String description, boolean isRegex, List<String> tags) {
        String result = id;
        MockEntry entry = entries.get(id);
        if (entry != null) {
            entry.Regex = regex;
            entry.Url = url;
            entry.Description = description;
            entry.Tags = tags;
        } else {
            if (id == null) {
                id = UUID.randomUUID().toString();
            }
            result = id;
            entry = new MockEntry(id, regex, url, description, contains, isRegex, tags);
            entries.put(id, entry);
            orderedEntries.addEntry(entry);
        }
        save();
        return result;
    }

    public String addEntry(String name, String regex, String url, boolean enabled) {
        // Uses name as the entry id, with no description or tags and isRegex set to true.
        return saveEntry(name, regex, url, enabled, null, true, null);
    }

    public void removeEntry(String id) {
        orderedEntries.remove(entries.get(id));
        entries.remove(id);
        save();
    }

    public void removeEntriesByRegex(final String regex) {
        // Matches by exact string equality of the stored Regex with the argument, not by applying
        // it as a pattern.
        for (MockEntry entry : CollectionUtils.filter(entries.values(), new CollectionUtils.Predicate() {
            @Override
            public boolean apply(java.lang.Object value) {
                MockEntry entry = (MockEntry) value;
                return entry.Regex != null && entry.Regex.equals(regex);
            }
        })) {
            orderedEntries.remove(entry);
            entries.remove(entry.getId());
        }
        save();
    }

    /**
     * Clears memory only and does not call save, so the stored JSON keeps its entries until the
     * next save.
     */
    public void clear() {
        orderedEntries.clear();
        entries.clear();
    }

    /**
     * Returns the effective URL of the first entry in orderedEntries whose regex matches and which
     * is enabled; matching but disabled entries are skipped, and null means no mock applies.
     */
    public String findMockResponse(String url) {
        for (MockEntry entry : orderedEntries) {
            if (entry.matchesRegex(url)) {
                if (entry.Enabled) {
                    return entry.getEffectiveUrl();
                }
            }
        }
        return null;
    }

    public int size() {
        return orderedEntries.size();
    }

    public void setMocksEnabled(boolean on) {
        BaseElvozoApplication.getInstance2().getSettings().putBoolean("KEY_MOCKS_ENABLED", Boolean.valueOf(on));
    }

    /**
     * Defaults to false when the flag has never been stored.
     */
    public static Boolean isMocksEnabled() {
        return BaseElvozoApplication.getInstance2().getSettings().getBoolean("KEY_MOCKS_ENABLED", false);
    }
}
