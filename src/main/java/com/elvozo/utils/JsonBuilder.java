package com.elvozo.utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds a JSON object string; null values are left out.
 */
public class JsonBuilder {

	private final JSONObject object = new JSONObject();

	public JsonBuilder add(String name, Object value) {
		if (value != null) {
			try {
				object.put(name, value);
			} catch (JSONException e) {
				throw new IllegalArgumentException(e);
			}
		}
		return this;
	}

	@Override
	public String toString() {
		return object.toString();
	}
}
