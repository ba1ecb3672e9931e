/*
 * Copies ScreenArguments entries into Intent extras, and Bundle entries back into the arguments;
 * toIntent and fromBundle just forward to putArguments and copyExtras.
 */
package com.elvozo.app.utils;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import com.elvozo.app.ScreenArguments;

import java.io.Serializable;
import java.util.Map;

/**
 * Moves screen arguments in and out of intents and bundles.
 */
public class BundleUtils {

	public static void toIntent(ScreenArguments args, Intent intent) {
		putArguments(args, intent);
	}

	public static void putArguments(ScreenArguments args, Intent intent) {
		for (Map.Entry<String, Object> e : args.entrySet()) {
			Object v = e.getValue();
			if (v == null) {
				continue;
			}
			// The boxed types are tested before Parcelable and Serializable because they are
			// Serializable too and would otherwise take that branch; null values were already
			// skipped above.
			if (v instanceof String) {
				intent.putExtra(e.getKey(), (String) v);
			} else if (v instanceof Integer) {
				intent.putExtra(e.getKey(), (Integer) v);
			} else if (v instanceof Boolean) {
				intent.putExtra(e.getKey(), (Boolean) v);
			} else if (v instanceof Long) {
				intent.putExtra(e.getKey(), (Long) v);
			} else if (v instanceof Parcelable) {
				intent.putExtra(e.getKey(), (Parcelable) v);
			} else if (v instanceof Serializable) {
				intent.putExtra(e.getKey(), (Serializable) v);
			} else {
				// Any other type goes in as its toString() text.
				intent.putExtra(e.getKey(), v.toString());
			}
		}
	}

	public static void fromBundle(ScreenArguments args, Bundle bundle) {
		copyExtras(args, bundle);
	}

	public static void copyExtras(ScreenArguments args, Bundle bundle) {
		// A null bundle leaves args unchanged; otherwise each key overwrites any value already
		// stored under it.
		if (bundle == null) {
			return;
		}
		for (String key : bundle.keySet()) {
			args.put(key, bundle.get(key));
		}
	}
}
