/*
 * Declares a key-value store for strings, integers, longs, booleans, serializable values and
 * EntryList2 lists. Getters return boxed types, which leaves room for null, and withPrefix and
 * remove return a PrefsStore, allowing chained calls.
 */
package com.elvozo.utils;

import java.io.Serializable;

import com.elvozo.lists.EntryList2;

public interface PrefsStore {
  public void putString(String key, String value);

  public String getString(String key);

  public void putSerializable(String key, Serializable value);

  public void putInt(String key, Integer i);

  public Integer getInt(String key);

  public void putLong(String key, Long l);

  public PrefsStore withPrefix(String prefix);

  public PrefsStore remove(String key);

  public void putList(String key, EntryList2<?> list);

  public void putListRange(String key, EntryList2<?> list, int start, int count);

  public void putBoolean(String key, boolean b);

  public Boolean getBoolean(String key);

}
