/*
 * Fixed item width and height, where zero leaves a dimension unchanged, plus a fill-width flag.
 */
package com.elvozo.app.viewfactory;

public class ItemSizeSpec {
	private int width;
	private int height;
	private boolean fillWidth;

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public boolean isFillWidth() {
		return fillWidth;
	}
}
