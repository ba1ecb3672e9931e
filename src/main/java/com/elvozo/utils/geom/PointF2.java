/*
 * Mutable 2D float point whose add, subtract, scale, divide and negate change the receiver and
 * return it for chaining. By contrast, minus and midpoint allocate new points, and offsetPolar
 * writes into a point the caller supplies. Static helpers cover midpoints, angles and rotation
 * about a center.
 */
package com.elvozo.utils.geom;

import com.elvozo.utils.LayoutMath;

public class PointF2 {
	public float x;
	public float y;

	public PointF2() {

	}

	public PointF2(float _x, float _y) {
		super();
		this.x = _x;
		this.y = _y;
	}

	public PointF2(int _x, int _y) {
		super();
		this.x = _x;
		this.y = _y;
	}

	public PointF2(PointF2 data) {
		set(data);
	}

	@Override
	public String toString() {
		return x + "," + y;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof PointF2)) {
			return false;
		}
		PointF2 other = (PointF2) o;
		return other.x == this.x && other.y == this.y;
	}

	public PointF2 set(float x, float y) {
		this.x = x;
		this.y = y;
		return this;
	}

	public PointF2 set(PointF2 data) {
		this.x = data.x;
		this.y = data.y;
		return this;
	}

	/**
	 * Euclidean distance, returned as a float; for example, (0,0) to (3,4) gives 5.
	 */
	public float distanceTo(PointF2 other) {
		return (float) Math.sqrt((other.x - x) * (other.x - x) + (other.y - y) * (other.y - y));
	}

	public static PointF2 midpoint(PointF2 p1, PointF2 p2) {
		PointF2 pt = new PointF2();
		float dx = p1.x - p2.x;
		float dy = p1.y - p2.y;
		pt.set(p2.x + dx / 2, p2.y + dy / 2);
		return pt;
	}

	/**
	 * Degrees from corner toward p via atan2, in the range -180 to 180; for example, corner (0,0)
	 * and p (0,1) give 90.
	 */
	public static float angleBetween(PointF2 corner, PointF2 p) {
		float dx = p.x - corner.x;
		float dy = p.y - corner.y;
		float angle = (float) Math.toDegrees(Math.atan2(dy, dx));
		return angle;
	}

	public boolean nearEquals(float bx, float by, float ex, float ey) {
		return LayoutMath.isInRange(bx, ex, x) && LayoutMath.isInRange(by, ey, y);
	}

	
	public PointF2 add(PointF2 p) {
		return addXY(p.x, p.y);
	}
	
	public PointF2 addXY(float _x, float _y) {
		this.x += _x;
		this.y += _y;
		return this;
	}
	
	public PointF2 subtract(PointF2 p) {
		return subtractXY(p.x, p.y);
	}
	
    public PointF2 subtractXY(float _x, float _y) {
        this.x -= _x;
        this.y -= _y;
        return this;
    }
    
    /**
     *  negates x and y
     */
    public PointF2 negate() {
    	this.x *= -1;
    	this.y *= -1;
    	return this;
    }
    
    /**
     * Subtracts the offset a minus b; for example, with a=(5,5) and b=(2,1), the point (10,10)
     * becomes (7,6).
     */
    public PointF2 subtractDifference(PointF2 a, PointF2 b) {
        this.x -= (a.x - b.x);
        this.y -= (a.y - b.y);
    	return this;
    }
    
    public PointF2 minus(PointF2 p) {
    	return new PointF2(x-p.x, y-p.y);
    }
    
    /**
     * Point at the given angle in degrees and distance from this one; for example, from (1,1),
     * angle 90 and radius 2 give about (1,3). A null reuse allocates a new point.
     */
    public PointF2 offsetPolar(float angle, float radius, PointF2 reuse) {
    	if (reuse==null) {
    		reuse = new PointF2();
    	}
    	reuse.x = (float) (this.x + (radius * Math.cos(Math.toRadians(angle))));
    	reuse.y = (float) (this.y + (radius * Math.sin(Math.toRadians(angle))));
    	return reuse;
    }
    
    
	/**
	 * Pulls a coordinate back to the edge offset by incoming only when it lies farther out than
	 * that. With a left edge of 0 and incoming 5, x = -10 becomes -5, while x = -3 stays.
	 */
	public void clampToBounds(Rect2 bounds, int incoming) {
		if(x + incoming < bounds.position.x) {
			x = bounds.position.x - incoming;
		}else if(x - incoming > bounds.getRight()) {
			x = bounds.getRight() + incoming;
		}
		if(y + incoming < bounds.position.y) {
			y = bounds.position.y - incoming;
		}else if(y - incoming > bounds.getBottom()) {
			y = bounds.getBottom() + incoming;
		}
	}
	
	public void clampToBounds(Rect2 bounds) {
		clampToBounds(bounds, 0);
	}
	public PointF2 scale(float scaleX) {
		this.x *= scaleX;
		this.y *= scaleX;
		return this;
	}
	
    public PointF2 divide(float k) {
        x /= k;
        y /= k;
        return this;
    }
	
	public void set(Size2 size) {
	    this.x = size.width;
	    this.y = size.height;
    }
	
	
	public static PointF2 rotateAround(PointF2 rotated, PointF2 center, float degree) {
	       double angle = (float) Math.toRadians(degree);
	       double cosA = Math.cos(angle);
	       double sinA = Math.sin(angle);
	     	
	       // The old coordinates are saved first because the new y needs the old x; for example,
	       // turning (1,0) by 90 degrees about (0,0) gives about (0,1).
	       double a = rotated.y;
	       double b = rotated.x;
	       
	       
	       rotated.x = (float) ((b-center.x) * cosA - (a-center.y) * sinA) + center.x;
	       rotated.y = (float) ((b-center.x) * sinA + (a-center.y) * cosA) + center.y;
	       
	       return rotated;
	   }
}
