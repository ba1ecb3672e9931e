/*
 * TextEntry subclass carrying a private quantity and available quantity.
 */
package com.elvozo.domain;

import com.elvozo.lists.TextEntry;

public class QuantityButtonEntry extends TextEntry {
	private int quantity;
	private int availableQuantity;
}
