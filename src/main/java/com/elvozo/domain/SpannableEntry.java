/*
 * A text entry holding Android Spanned text.
 */
package com.elvozo.domain;

import android.text.Spanned;

import com.elvozo.lists.TextEntry;

public class SpannableEntry extends TextEntry {
    private Spanned spanned;

    /**
     * Uses TextEntry's no-argument constructor implicitly.
     */
    public SpannableEntry(Spanned spanned){
        this.spanned = spanned;
    }
}
