/*
 * Builds one compact string from a code table keyed by entity type, by run-length encoding the
 * codes in EntityType declaration order. A type with no code counts as "~". A run is written as
 * its code, followed by its length when that is greater than one. A trailing run of types without
 * a code is dropped.
 */
package com.elvozo.app.entities;

import com.elvozo.utils.StringUtils;

import java.util.HashMap;

public class TypeAbbreviations {
	private static HashMap<EntityType, String> abbreviations = new HashMap<EntityType, String>();

	static {
		abbreviations.put(EntityType.MESSAGE, "a");
		abbreviations.put(EntityType.USER, "b");
		abbreviations.put(EntityType.IMAGE, "a");
		abbreviations.put(EntityType.QUESTION, "a");
		abbreviations.put(EntityType.BADGE, "a");
		abbreviations.put(EntityType.COOPBRAND, "a");
		abbreviations.put(EntityType.ORGANIZATION, "a");
		abbreviations.put(EntityType.PROFESSIONAL, "a");
		abbreviations.put(EntityType.PROFESSIONALREVIEW, "b");
		abbreviations.put(EntityType.PROFESSIONALREVIEWCOMMENT, "a");
		abbreviations.put(EntityType.PROJECT, "a");
		abbreviations.put(EntityType.TAG, "a");
		abbreviations.put(EntityType.COMMENT, "a");
		abbreviations.put(EntityType.ATTACHMENT, "a");
		abbreviations.put(EntityType.GALLERY, "a");
		abbreviations.put(EntityType.GALLERYITEM, "a");
	}

	/**
	 * Must stay below the static block: static initializers run in text order, so moving this line
	 * up would build the string from an empty map.
	 */
	public static final String abbreviation = buildAbbreviation();

	private static String buildAbbreviation() {
		StringBuilder ret = new StringBuilder();
		String last = "";
		int lastCounter = 0;
		// Example: codes x, x, x, y give x3y. On the first change the empty initial last appends
		// nothing, and a count of 1 is never written.
		for (EntityType e : EntityType.values()) {
			String current = abbreviations.get(e);
			if (current == null)
				current = "~";
			if (StringUtils.isEqual(last, current))
				lastCounter++;
			else {
				ret.append(last);
				if (lastCounter > 1)
					ret.append(lastCounter);
				lastCounter = 1;
				last = current;
			}
		}
		if (StringUtils.isEqual("~", last) == false) {
			ret.append(last);
			if (lastCounter > 1)
				ret.append(lastCounter);
		}
		return ret.toString();
	}
}
