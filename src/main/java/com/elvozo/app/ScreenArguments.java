/*
 * Holds the string-keyed arguments passed when opening screens.
 */
package com.elvozo.app;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class ScreenArguments {

	public static String WIZARD_KEY = "isWizard";

	private Map<String, Object> values = new HashMap<String, Object>();

	public ScreenArguments() {

	}

	public ScreenArguments(Object... args) {
		if (args == null) {
			return;
		}
		// Arguments are read as key/value pairs, as in ("a", 1, "b", 2). An odd count throws
		// ArrayIndexOutOfBoundsException, and a non-String key throws ClassCastException.
		for (int i = 0; i < args.length; i += 2) {
			put((String) args[i], args[i + 1]);
		}
	}

	public Object put(String key, Object value) {
		return values.put(key, value);
	}

	public Object get(String key) {
		return values.get(key);
	}

	public <T> T getOrDefault(String key, T defaultValue) {
		// A key that is present returns its value even when that value is null. The default is
		// used only for absent keys.
		if (values.containsKey(key)) {
			return (T) values.get(key);
		}
		return defaultValue;
	}

	public Set<Map.Entry<String, Object>> entrySet() {
		return values.entrySet();
	}

	public String getString(String key) {
		return (String) get(key);
	}

	@Override
	public String toString() {
		return values.toString();
	}
}
