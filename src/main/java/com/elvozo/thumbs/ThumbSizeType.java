/*
 * Scaling kinds; each ThumbSize constant carries exactly one.
 */
package com.elvozo.thumbs;

public enum ThumbSizeType {
    Resized, Cropped,WidthResized
}
