/*
 * An empty text entry type for a spacer row.
 */
package com.elvozo.domain;

import com.elvozo.lists.TextEntry;

public class SpacerEntry extends TextEntry {
    
}
