/*
 * Text entry that carries divider settings, which default to thin and visible.
 */
package com.elvozo.domain;

import com.elvozo.domain.dynamiclayout.LayoutEntryDividerType;
import com.elvozo.lists.TextEntry;

public class DividerEntry extends TextEntry {

	private LayoutEntryDividerType dividerType = LayoutEntryDividerType.thin;
	private boolean isVisible = true;

}
