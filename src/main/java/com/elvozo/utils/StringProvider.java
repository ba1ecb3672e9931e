package com.elvozo.utils;

/**
 * Looks up the app's texts by resource id or by resource name.
 */
public interface StringProvider {

  String getString(int id);

  String getStringByKey(String key);
}
