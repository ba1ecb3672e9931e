/*
 * Wraps Android SharedPreferences, using a named private file when a name is given and the
 * context's default preferences otherwise. Every call looks the preferences up again. String lists
 * are stored as one string encoded by StringListCodec.
 */
package com.elvozo.app.utils;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.elvozo.utils.PreferenceStore;

import java.util.List;
import java.util.Map;

public class PreferencesStore implements PreferenceStore
{
	Context context;
	String name;

	public PreferencesStore(Context settings)
	{
		this.context = settings;
	}

	public PreferencesStore(Application settings, String name)
	{
		this.context = settings;
		this.name = name;
	}

	private SharedPreferences getPreferences()
	{
		// The name is set only by the two-argument constructor.
		if (name != null)
		{
			return context.getSharedPreferences(name, Context.MODE_PRIVATE);
		}
		else
		{
			return PreferenceManager.getDefaultSharedPreferences(context);
		}
	}

	@Override
	public void putString(String key, String value)
	{
		SharedPreferences.Editor editor = getPreferences().edit();
		editor.putString(key, value);
		// apply updates memory at once and writes to disk in the background.
		editor.apply();
	}

	@Override
	public void putInteger(String key, Integer value)
	{
		SharedPreferences.Editor editor = getPreferences().edit();
		// A null value throws NullPointerException on unboxing, and putLong behaves the same way.
		editor.putInt(key, value);
		editor.apply();
	}

	@Override
	public void putBoolean(String key, Boolean value)
	{
		SharedPreferences.Editor editor = getPreferences().edit();
		// Null removes the key, so a later getBoolean returns the caller's default.
		if (value == null)
		{
			editor.remove(key);
		}
		else
		{
			editor.putBoolean(key, value);
		}
		editor.apply();
	}

	@Override
	public void putLong(String key, Long value)
	{
		SharedPreferences.Editor editor = getPreferences().edit();
		editor.putLong(key, value);
		editor.apply();
	}

	@Override
	public String getString(String key)
	{
		return getPreferences().getString(key, null);
	}

	@Override
	public String getStringOrDefault(String key, String defaultValue)
	{
		return getPreferences().getString(key, defaultValue);
	}

	@Override
	public Boolean getBoolean(String key, boolean defaultValue)
	{
		return getPreferences().getBoolean(key, defaultValue);
	}

	@Override
	public Long getLong(String key, long defaultValue)
	{
		return getPreferences().getLong(key, defaultValue);
	}

	@Override
	public int getInt(String key, int defaultValue)
	{
		return getPreferences().getInt(key, defaultValue);
	}

	@Override
	public List<String> getStringList(String key)
	{
		// An absent key is decoded from "[]".
		String s = getPreferences().getString(key, "[]");
		return StringListCodec.decode(s);
	}

	@Override
	public void putStringList(String key, List<String> list)
	{
		SharedPreferences preferences = getPreferences();
		String encoded = StringListCodec.encode(list);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(key, encoded);
		editor.apply();
	}

	@Override
	public Map<String, ?> getAll()
	{
		return getPreferences().getAll();
	}

	@Override
	public void remove(String key)
	{
		SharedPreferences.Editor editor = getPreferences().edit();
		editor.remove(key);
		editor.apply();
	}

	@Override
	public void clear()
	{
		// commit writes synchronously, unlike the apply used by the other writers; its boolean
		// result is ignored.
		getPreferences().edit().clear().commit();
	}
}
