/*
 * Mutable float width and height pair with aspect ratio, area, scaling and in-place setters; Rect2
 * uses it for its size.
 */
package com.elvozo.utils.geom;

public class Size2 {
	
	public float width = 0.0f;
	
	public float height = 0.0f;
	
	public Size2() {

	}

	public Size2(float w, float h) {
		width = w;
		height = h;
	}
	
	public Size2(Size2 size) {
		width = size.width;
		height = size.height;		
	}
	
	/**
	 * Float division: a zero height gives Infinity, or NaN when both are zero, and toString prints
	 * that too.
	 */
	public float getAspectRatio() {
		return width / height;
	}
	
	public String toString() {
		return width + "/" + height + " [" + getAspectRatio() + "]";
	}

	/**
	 * Exact float comparison, so sizes differing only by rounding, or holding NaN, are unequal.
	 */
	public boolean equals(Object rhs) {	
		if (!(rhs instanceof Size2)) {
			return false;
		}
		Size2 size = (Size2)rhs;		
		return size.width == width && size.height == height;
	}
	
	public int getIntWidth() {		
		return (int)width;
	}
	
	public int getIntHeight() {		
		return (int)height;
	}
	
	public void setSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	
	public void setSize(float width, float height) {
		this.width = width;
		this.height = height;
	}

	public boolean isWider() {
		return width > height;
	}

	public void setSize(Size2 size) {
		width = size.width;
		height = size.height;
	}

	public void swap() {
		float x = width;
		width = height;
		height = x;
	}
	

	public float getArea() {
		return width * height;
	}

	public void scale(float factor) {
		width *= factor;
		height *= factor;
	}

    public void setSize(PointF2 upperLeft) {
        width = upperLeft.x;
        height = upperLeft.y;
    }

	/**
	 * Subtracts amount once from each side, unlike Rect2.inset, which removes twice its inset.
	 */
	public void shrink(int amount) {
		width -= amount;
		height -= amount;		
	}
}
