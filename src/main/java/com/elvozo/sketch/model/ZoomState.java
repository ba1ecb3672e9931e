/*
 * Mutable gesture snapshot handed to touch targets. It holds origin, focus and center points, a
 * scale factor, an offset that ShapeHandle subtracts from its angle, and two more scale values.
 * The point getters return the live objects, so callers fill them in place.
 */
package com.elvozo.sketch.model;

import com.elvozo.utils.geom.PointF2;

public class ZoomState {
	public PointF2 getOrigin() {
		return origin;
	}

	private final PointF2 origin = new PointF2();
	
	public PointF2 getCenter() {
		return center;
	}

	private final PointF2 focus = new PointF2();

	public PointF2 getFocus() {
		return focus;
	}

	private final PointF2 center = new PointF2();
	
	private float scaleFactor = 1;
	private float scaleY = 1;
	private float scaleZ = 1;
	
	public float getScaleFactor() {
		return scaleFactor;
	}

	public void setScaleFactor(float scaleFactor) {
		this.scaleFactor = scaleFactor;
	}

	private float offset = 0;
	
	public float getOffset() {
		return offset;
	}

	
	public void setOffset(float offset) {
		this.offset = offset;
	}
	
	public void reset(){
		// Resets center and the numeric fields but leaves origin and focus unchanged.
		center.set(0, 0);
		offset = 0;
		scaleFactor=1;
		scaleY=1;
		scaleZ=1;
	}

	
	@Override
	public String toString() {
		String res = "";
		res += " ScaleFactor "+scaleFactor;
		res += " center  = "+origin.toString();
		res += " isIn  = "+offset;
		
		return res;
	}

	public void setScaleY(float scaleY) {
		this.scaleY = scaleY;
		
	}

	public void setScaleZ(float scaleZ) {
		this.scaleZ = scaleZ;
	}

}
