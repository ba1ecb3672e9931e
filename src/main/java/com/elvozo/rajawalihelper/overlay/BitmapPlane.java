/*
 * Wraps a bitmap-textured sprite from GeometryUtils.createBitmapSprite in a node and keeps the
 * requested width and height. The shorter constructor only supplies a fixed texture name.
 */
package com.elvozo.rajawalihelper.overlay;

import android.graphics.Bitmap;

import com.elvozo.rajawalihelper.geometry.GeometryUtils;

public class BitmapPlane extends BaseNode {
    private final org.c.d_2 plane;
    private int width;
    private int height;

    public BitmapPlane(Bitmap bitmap, int width, int height, String textureName) {
        this.width = width;
        this.height = height;
        plane = GeometryUtils.createBitmapSprite(bitmap, textureName, width, height, false);
        f(plane);
    }

    public BitmapPlane(Bitmap bitmap, int width, int height) {
        this(bitmap, width, height, "aa");
    }

    /**
     * Returns the height given at construction, not a value read from the bitmap.
     */
    public int getHeight() {
        return height;
    }
}
