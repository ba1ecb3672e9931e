/*
 * Text-only list entry whose subclasses decide whether it can be selected.
 */
package com.elvozo.sketch;

import com.elvozo.lists.TextEntry;

public abstract class SketchListItem extends TextEntry
{

    public SketchListItem(String text)
    {
        super(text, null);
    }

    abstract public boolean isSelectable();

}
