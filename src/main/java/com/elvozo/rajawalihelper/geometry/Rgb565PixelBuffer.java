/*
 * Reads pixels as 16-bit RGB 565 values into an RGB_565 bitmap, one short per pixel; for example,
 * 640x480 needs 307,200 shorts.
 */
package com.elvozo.rajawalihelper.geometry;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import java.nio.Buffer;
import java.nio.ShortBuffer;

public class Rgb565PixelBuffer extends PixelBuffer {
	public Rgb565PixelBuffer(int width, int height) {
		super(width, height);
	}

	@Override
	protected int getPixelFormat() {
		return GLES20.GL_RGB;
	}

	@Override
	protected int getPixelType() {

		return GLES20.GL_UNSIGNED_SHORT_5_6_5;
	}

	@Override
	protected Buffer createBuffer() {
		return ShortBuffer.allocate(getWidth() * getHeight());
	}

	@Override
	protected Bitmap.Config getBitmapConfig() {
		return Bitmap.Config.RGB_565;
	}

	/**
	 * Asks the current GL context for its implementation-defined read format and type. Only the
	 * pair GL_RGB and GL_UNSIGNED_SHORT_5_6_5 counts as supported.
	 */
	public static boolean isSupported() {
		int[] value = new int[2];
		GLES20.glGetIntegerv(GLES20.GL_IMPLEMENTATION_COLOR_READ_FORMAT, value, 0);
		GLES20.glGetIntegerv(GLES20.GL_IMPLEMENTATION_COLOR_READ_TYPE, value, 1);
		return value[0] == GLES20.GL_RGB && value[1] == GLES20.GL_UNSIGNED_SHORT_5_6_5;
	}

}
