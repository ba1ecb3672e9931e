/*
 * Mutable 3D double vector whose add, subtract and divide change the receiver and return it for
 * chaining. Equality and hashing both work on the three components, so they stay consistent.
 */
package com.elvozo.utils.geom;

public class Vector3 {
	public double x;
	public double y;
	public double z;

	public Vector3() {

	}

	public Vector3(double x, double y, double z) {
		super();
		this.x = x;
		this.y = y;
		this.z = z;
	}
	
	public Vector3(Vector3 data) {
		set(data);
	}

	@Override
	public String toString() {
		return x + "," + y + "," + z;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof Vector3)) {
			return false;
		}
		Vector3 other = (Vector3) o;
		// Uses ==, so 0.0 and -0.0 compare equal, and a NaN component makes a vector unequal to
		// itself.
		return other.x == this.x && other.y == this.y && other.z == this.z;
	}

	@Override
	public int hashCode() {
		// Adding 0.0 maps -0.0 to 0.0, which equals treats as the same value.
		int h = Double.hashCode(x + 0.0);
		h = 31 * h + Double.hashCode(y + 0.0);
		h = 31 * h + Double.hashCode(z + 0.0);
		return h;
	}

	public Vector3 set(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
		return this;
	}

	public Vector3 set(Vector3 data) {
		this.x = data.x;
		this.y = data.y;
		this.z = data.z;
		return this;
	}

	
	public Vector3 add(Vector3 delta) {
		x += delta.x;
		y += delta.y;
		z += delta.z;
		return this;
	}

	public Vector3 subtract(Vector3 delta) {
		x -= delta.x;
		y -= delta.y;
		z -= delta.z;
		return this;
	}
	
    /**
     * Double division does not throw: dividing by 0 yields infinities, or NaN for a zero
     * component.
     */
    public Vector3 divide(float k) {
        x /= k;
        y /= k;
        z /= k;
        return this;
    }

}
