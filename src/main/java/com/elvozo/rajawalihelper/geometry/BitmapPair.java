/*
 * Holds a bitmap together with its scaled counterpart, both publicly mutable.
 */
package com.elvozo.rajawalihelper.geometry;

import android.graphics.Bitmap;

public class BitmapPair {
	public Bitmap original;
	public Bitmap scaled;
}
