/*
 * Holds one sticker image variant, described by its Url and ordered by Size with the largest
 * first.
 */
package com.elvozo.domain;

import com.elvozo.utils.Describable;

public class StickerImage implements Describable, Comparable {
    public String Url;
    public String Type;
    public Integer Size;

    @Override
    public int compareTo(Object o) {
        StickerImage that = (StickerImage) o;
        return compareSize(that);
    }


    @Override
    public String describe() {
        return Url;
    }

    public int compareSize(StickerImage that) {
        // With this at 64 and that at 128, the result is 128 - 64 = 64, which is positive, so 64
        // sorts after 128.
        return that.Size - Size;
    }

    @Override
    public String toString() {
        return Type + " " + Size + " " + Url;
    }
}
