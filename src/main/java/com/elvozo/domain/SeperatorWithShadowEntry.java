/*
 * A text entry for a divider row whose divider type defaults to thin and whose visibility defaults
 * to true.
 */
package com.elvozo.domain;

import com.elvozo.domain.dynamiclayout.LayoutEntryDividerType;
import com.elvozo.lists.TextEntry;

public class SeperatorWithShadowEntry extends TextEntry {
    private LayoutEntryDividerType dividerType = LayoutEntryDividerType.thin;

    private boolean isVisible = true;
}
