package com.norvomex.framework

import android.content.Context

/**
 * Writes single values into the app's session preferences, the file PrefsSessionManager reads
 * (named by the app's getPrefsFile()).
 */
class PrefsManager(private val context: Context, private val prefsFile: String) {
    fun putBoolean(key: String, value: Boolean) {
        context.getSharedPreferences(prefsFile, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply()
    }
}
