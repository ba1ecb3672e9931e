/*
 * A text list entry that also holds a private image URL.
 */
package com.elvozo.domain;

import com.elvozo.lists.TextEntry;

public class VisualChatSessionEntry extends TextEntry {
    private String imageUrl;
}
