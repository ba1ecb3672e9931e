/*
 * Reads pixels as four unsigned bytes each into an ARGB_8888 bitmap.
 */
package com.elvozo.rajawalihelper.geometry;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class Rgba8PixelBuffer extends PixelBuffer {
	public Rgba8PixelBuffer(int width, int height) {
		super(width, height);
	}

	@Override
	protected int getPixelFormat() {
		return GLES20.GL_RGBA;
	}

	@Override
	protected int getPixelType() {
		return GLES20.GL_UNSIGNED_BYTE;
	}

	@Override
	protected Buffer createBuffer() {
		// Four bytes per pixel, so 640x480 allocates 1,228,800 bytes in a direct buffer set to
		// little-endian order.
		final ByteBuffer byteBuffer = ByteBuffer.allocateDirect(getWidth() * getHeight() * 4);
		byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
		return byteBuffer;
	}

	protected Bitmap.Config getBitmapConfig() {
		return Bitmap.Config.ARGB_8888;
	}
}
