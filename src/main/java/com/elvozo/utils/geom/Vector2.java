/*
 * 2D vector on top of PointF2 with length, dot product, normalization, perpendiculars and angles
 * in radians or signed degrees.
 */
package com.elvozo.utils.geom;

public class Vector2 extends PointF2 {
    public Vector2() {
    }

    public Vector2(PointF2 perpendicularTo, PointF2 normalTo) {
        set(perpendicularTo, normalTo);
    }

    public Vector2(float x, float y) {
        set(x, y);
    }

    public Vector2 set(PointF2 perpendicularTo, PointF2 otherPoint) {
        set(otherPoint).subtract(perpendicularTo);
        return this;
    }

    /**
     * Divides by the length, so a zero vector ends with NaN components.
     */
    public void normalize() {
        float length = length(this);
        x /= length;
        y /= length;
    }

    public static float length(Vector2 v) {
        return (float) Math.sqrt(v.x * v.x + v.y * v.y);
    }

    public static float dot(Vector2 a, Vector2 b) {
        return a.x * b.x + a.y * b.y;
    }

    /**
     * Unsigned acos angle in radians, 0 to pi; returns 0 when either vector has zero length
     * instead of dividing by it.
     */
    public static double angleBetween(Vector2 a, Vector2 c) {
        double al = Vector2.length(a);
        if (al == 0) {
            return 0;
        }
        double cl = Vector2.length(c);
        if (cl == 0) {
            return 0;
        }
        double angleInRads = Math.acos(Vector2.dot(a, c) / (al * cl));
        return angleInRads;
    }

	/**
	 * Two atan2 results subtracted, so the range is -2pi to 2pi with no wrapping.
	 */
	public static double angleDifference(Vector2 a, Vector2 b) {
		       // Math.atan2(y,x) returns the angle in range -pi to pi; 
		       return Math.atan2(b.y, b.x) - Math.atan2(a.y, a.x); // angle in radians
	}
    
    private static final Vector2 UP = new Vector2(0,1);
    private static final Vector2 RIGHT = new Vector2(1,0);
    private static final Vector2 LEFT = new Vector2(-1,0);
    
    /**
     * Degrees from UP, negated when c.x is negative; e.g. (-1,0) gives 90, then -90.
     */
    public static double angleFromUp(Vector2 c) {
		double angle = Math.toDegrees(angleBetween(UP, c));
		if (c.x < 0)
			angle *= -1;
		return angle;
    }

    /**
     * Same against LEFT, signed by c.y instead.
     */
    public static double angleFromLeft(Vector2 c) {
    	double angle = Math.toDegrees(angleBetween(LEFT, c));
    	if (c.y < 0)
    		angle *= -1;
    	return angle;
    }

	public static void perpendicularInto(Vector2 vector2, Vector2 result) {
		result.set(-vector2.y, vector2.x);		
	}

	/**
	 * Rotates (x,y) to (-y,x); e.g. (1,0) becomes (0,1).
	 */
	public static Vector2 perpendicular(Vector2 vector2) {
		return new Vector2(-vector2.y,vector2.x);
	}

}
