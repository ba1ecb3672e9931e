/*
 * Turns a list of strings into JSON array text and back.
 */
package com.elvozo.app.utils;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of strings as a JSON array.
 */
public class StringListCodec {

	public static String encode(List<String> list) {
		JSONArray array = new JSONArray();
		// A null list encodes as "[]".
		if (list != null) {
			for (String s : list) {
				array.put(s);
			}
		}
		return array.toString();
	}

	public static List<String> decode(String s) {
		List<String> list = new ArrayList<String>();
		if (s == null) {
			return list;
		}
		try {
			JSONArray array = new JSONArray(s);
			for (int i = 0; i < array.length(); i++) {
				// JSON null elements come back as null entries; text that isn't a JSON array gives
				// an empty list.
				list.add(array.isNull(i) ? null : array.getString(i));
			}
		} catch (JSONException e) {
			return list;
		}
		return list;
	}
}
