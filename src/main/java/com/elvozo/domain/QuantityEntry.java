/*
 * TextEntry built from one integer, whose decimal text serves as both constructor strings and the
 * id; for example, 3 gives "3".
 */
package com.elvozo.domain;

import com.elvozo.lists.TextEntry;

public class QuantityEntry extends TextEntry {
	private int quantity;

	public QuantityEntry(int q) {
		super("" + q, "" + q);
		this.quantity = q;
	}

	@Override
	public String getId() {
		return "" + quantity;
	}

}
