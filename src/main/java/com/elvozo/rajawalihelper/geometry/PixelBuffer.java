/*
 * Reads the currently bound GL framebuffer into a Bitmap, and subclasses choose the pixel format,
 * the type, the buffer and the bitmap config. The buffer and the bitmap are created on the first
 * readPixels call and then reused, so each call overwrites and returns the same Bitmap.
 */
package com.elvozo.rajawalihelper.geometry;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.elvozo.utils.AppLog;

import java.nio.Buffer;

public abstract class PixelBuffer {

	private static final String TAG = "b";
	private final int width;
	private final int height;
	private Buffer buffer;
	private Bitmap bitmap = null;

	public PixelBuffer(int width, int height) {
		this.width = width;
		this.height = height;
	}

	/**
	 * Returns null when width or height is not positive, or when copying into the bitmap throws.
	 * In the first case allocation is tried again on every call.
	 */
	public Bitmap readPixels() {
		if (buffer == null) {
			allocate();
			if (buffer == null) {
				return null;
			}
		}
		buffer.rewind();
		GLES20.glReadPixels(0, 0, width, height, getPixelFormat(), getPixelType(), buffer);
		try {
			buffer.rewind();
			bitmap.copyPixelsFromBuffer(buffer);
		} catch (Exception e) {
			AppLog.getLogger().logError(TAG, "Failed to copy pixels from buffer. " + e.getMessage());
			return null;
		}
		return bitmap;
	}

	private void allocate() {
		if (width > 0 && height > 0) {
			buffer = createBuffer();
			bitmap = Bitmap.createBitmap(width, height, getBitmapConfig());
		} else {
			buffer = null;
		}
	}

	protected abstract int getPixelFormat();

	protected abstract int getPixelType();

	protected abstract Buffer createBuffer();

	protected abstract Bitmap.Config getBitmapConfig();

	public boolean isDifferentSize(int w, int h) {
		return width != w || height != h;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}
}
