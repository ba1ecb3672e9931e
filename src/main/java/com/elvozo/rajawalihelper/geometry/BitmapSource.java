/*
 * Contract for receivers of a bitmap pair that report a bitmap, a scale type and a capture mode.
 */
package com.elvozo.rajawalihelper.geometry;

import android.graphics.Bitmap;

import com.elvozo.rajawalihelper.ArSceneRenderer;

public interface BitmapSource {
	static enum ScaleType {NONE, CENTER_CROP};

	void setBitmaps(BitmapPair bitmap);

	Bitmap getBitmap();

	ScaleType getScaleType();
	ArSceneRenderer.CaptureMode getSource();
}
