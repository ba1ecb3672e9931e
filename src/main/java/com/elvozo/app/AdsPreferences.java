/*
 * Saves values as JSON text in the preference store named "adsPreferences" under numeric keys, and
 * keeps an in-memory copy of each entry. The constructor fills that copy from the store before any
 * save.
 */
package com.elvozo.app;

import com.elvozo.utils.JsonUtils;
import com.elvozo.utils.PreferenceStore;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class AdsPreferences {

	private PreferenceStore preferences;
	private Map<String, String> cache = new HashMap<String, String>();
	private final String prefsName = "adsPreferences";
	private AtomicInteger counter = new AtomicInteger();

	public AdsPreferences() {
		loadPreferences();
	}

	private void loadPreferences() {
		preferences = BaseElvozoApplication.getInstance2().getSettingsFor(prefsName);

		Map<String, ?> all = preferences.getAll();
		for (String key : all.keySet()) {
			// Every stored value is cast to String, so a non-string entry in this store makes
			// construction throw ClassCastException.
			String value = (String) all.get(key);
			cache.put(key, value);
		}
	}

	public String saveValue(Object value) {
		// Keys are the counter's next value as decimal text, counting from zero on each new
		// instance: the first save returns "1", the second "2".
		String key = "" + counter.incrementAndGet();
		String asString = JsonUtils.toJson(value);
		cache.put(key, asString);
		preferences.putString(key, asString);
		return key;
	}
}
