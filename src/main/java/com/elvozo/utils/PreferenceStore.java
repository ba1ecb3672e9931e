/*
 * Contract for key-value preference storage: typed getters and setters for int, boolean, long,
 * string and string-list values, plus reading all entries, removing one key and clearing. Numeric
 * and boolean getters take a fallback; getString takes none, while getStringOrDefault does.
 */
package com.elvozo.utils;

import java.util.List;
import java.util.Map;

public interface PreferenceStore {

    int getInt(String key, int defaultValue);

    Boolean getBoolean(String key, boolean defaultValue);

    Long getLong(String key, long defaultValue);

    String getString(String key);

    Map<String, ?> getAll();

    void putBoolean(String key, Boolean value);

    void putInteger(String key, Integer value);

    void putLong(String key, Long value);

    void putString(String key, String value);

    void putStringList(String key, List<String> value);

    String getStringOrDefault(String str, String defaultValue);

    List<String> getStringList(String key);

    void clear();

    void remove(String key);

}
