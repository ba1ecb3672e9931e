/*
 * Mutable integer point with public coordinates, value equality and an "x,y" text form.
 */
package com.elvozo.utils.geom;

public class IntPoint {

	public int x;
	public int y;

	@Override
	public String toString() {
		return x + "," + y;
	}

	public boolean equals(Object o) {
		if (!(o instanceof IntPoint)) {
			return false;
		}
		IntPoint other = (IntPoint) o;
		return other.x == this.x && other.y == this.y;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public void setPosition(int x, int y) {
		this.x = x;
		this.y = y;
	}

	/**
	 * The casts truncate toward zero, so (2.7, -2.7) becomes (2, -2).
	 */
	public void setPositionFromFloat(float x, float y) {
		this.x = (int) x;
		this.y = (int) y;
	}

}
