/*
 * A text list entry that adds the label for one button.
 */
package com.elvozo.domain;

import com.elvozo.lists.TextEntry;

public class TitleAndSubtitleAndButtonEntry extends TextEntry {
    public String buttonText;
}
