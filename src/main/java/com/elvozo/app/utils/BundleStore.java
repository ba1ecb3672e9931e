/*
 * Lets an Android Bundle serve as a PrefsStore, so restorable state can be written into
 * saved-instance bundles. Nested stores are child bundles kept under a key, and lists become
 * arrays of per-entry bundles tagged with their class name.
 */
package com.elvozo.app.utils;

import android.os.Bundle;
import android.os.Parcelable;

import com.elvozo.domain.Restorable;
import com.elvozo.lists.Entry;
import com.elvozo.lists.EntryList2;
import com.elvozo.utils.PrefsStore;

import java.io.Serializable;

public class BundleStore implements PrefsStore
{

	private Bundle bundle;

	public BundleStore(Bundle b)
	{
		bundle = b;
	}

	@Override
	public String getString(String key)
	{
		return bundle.getString(key);
	}

	@Override
	public Boolean getBoolean(String key)
	{
		return bundle.getBoolean(key);
	}

	@Override
	public void putString(String key, String s)
	{
		bundle.putString(key, s);
	}

	@Override
	public void putBoolean(String key, boolean s)
	{
		bundle.putBoolean(key, s);
	}

	@Override
	public void putSerializable(String key, Serializable serializable)
	{
		bundle.putSerializable(key, serializable);
	}

	@Override
	public PrefsStore withPrefix(String key)
	{
		// Always creates a fresh child bundle, replacing whatever was under key; writes through
		// the returned store land inside this bundle.
		Bundle subBundle = new Bundle();
		bundle.putBundle(key, subBundle);
		return new BundleStore(subBundle);
	}

	@Override
	public PrefsStore remove(String key)
	{
		// Returns a store over the existing child bundle without deleting it, or null when the key
		// is absent.
		if (bundle.containsKey(key))
		{
			Bundle subBundle = bundle.getBundle(key);
			return new BundleStore(subBundle);
		}
		return null;
	}

	@Override
	public void putList(String key, EntryList2<?> entries)
	{
		if (entries != null)
		{
			Parcelable[] r = new Parcelable[entries.size()];
			for (int i = 0; i < entries.size(); i++)
			{
				putListItem(key, r, i, entries.getEntry(i));
			}
			bundle.putParcelableArray(key, r);
		}
	}

	private void putListItem(String key, Parcelable[] r, int i, Entry e)
	{
		// Only Restorable entries are written, and other slots stay null. The bundle is also put
		// directly under key, but the array written afterwards under the same key replaces it.
		if (e instanceof Restorable)
		{
			Bundle b = new Bundle();
			r[i] = b;
			BundleStore w = new BundleStore(b);
			Restorable r1 = (Restorable) e;
			r1.fillRestoreParams(w);
			w.putString("cls", r1.getClass().getCanonicalName());
			bundle.putBundle(key, b);
		}
	}

	@Override
	public void putListRange(String key, EntryList2<?> entries, int center, int radius)
	{
		if (entries != null)
		{
			// Example: center 5, radius 2 and 20 entries give offset 3 and last index min(8, 19) =
			// 8, so entries 3 through 8 fill a six-slot array.
			int offset = Math.max(center - radius, 0);
			int size = Math.min(radius * 2 + offset + 1, entries.size() - 1);
			Parcelable[] r = new Parcelable[size - offset + 1];
			for (int i = offset; i <= size; i++)
			{
				int j = i - offset;
				putListItem(key, r, j, entries.getEntry(i));
			}
			bundle.putParcelableArray(key, r);
		}
	}

	@Override
	public void putLong(String key, Long value)
	{
		if (value != null)
		{
			bundle.putLong(key, value);
		}
	}

	@Override
	public void putInt(String key, Integer value)
	{
		// A null value throws NullPointerException on unboxing, whereas putLong skips null.
		bundle.putInt(key, value);
	}

	@Override
	public Integer getInt(String key)
	{
		if (bundle != null)
		{
			// A missing key reads as 0; null comes back only when no bundle was given.
			return bundle.getInt(key);
		}
		return null;
	}
}
