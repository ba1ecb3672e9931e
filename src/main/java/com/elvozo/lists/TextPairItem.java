/*
 * TextEntry subclass whose only addition is an id-and-title constructor passed to TextEntry.
 */
package com.elvozo.lists;

public class TextPairItem extends TextEntry {

	public TextPairItem(String id, String title) {
		super(id, title);
	}

}
