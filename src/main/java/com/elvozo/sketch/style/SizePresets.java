/*
 * Defines five fixed font-size entries, gathers them into one shared list from smallest to
 * largest, and names the small one as the default.
 */
package com.elvozo.sketch.style;

import com.elvozo.lists.EntryList;
import com.elvozo.lists.EntryList2;

public class SizePresets {

	public static final FontSizeItem tiny = new FontSizeItem(400, "T");
	public static final FontSizeItem small = new FontSizeItem(600, "S");
	public static final FontSizeItem medium = new FontSizeItem(800, "M");
	public static final FontSizeItem large = new FontSizeItem(1000, "L");
	public static final FontSizeItem huge = new FontSizeItem(1200, "H");

	/**
	 * The anonymous subclass's initializer adds the entries at class load; static fields
	 * initialize in textual order, so the five presets above are already set.
	 */
	public static final EntryList2<FontSizeItem> sizes = new EntryList<FontSizeItem>() {

		{
			addEntry(tiny);
			addEntry(small);
			addEntry(medium);
			addEntry(large);
			addEntry(huge);
		}

	};

	public static final FontSizeItem defaultSize = small;

}
