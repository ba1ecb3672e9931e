/*
 * A touch target bound to one shape that tracks a point, a scale and a rotation while the user
 * drags, pinches or twists. Gesture start records the starting values and whether the gesture
 * origin lies inside the shape. Each update then accumulates rotation, rescales relative to the
 * start and moves the point. Gesture end and long press pass the start and final values to the
 * document's host. moveTo keeps the previous point and calls onDragged, and each update calls
 * onScaled; both hooks are empty here for subclasses to override.
 */
package com.elvozo.sketch.model;

import com.elvozo.app.BaseElvozoApplication;
import com.elvozo.sketch.SketchManager;
import com.elvozo.sketch.style.SketchDocuments;
import com.elvozo.sketch.touch.TouchTarget;
import com.elvozo.utils.geom.PointF2;

public class ShapeHandle implements TouchTarget {

	protected SketchShape shape;
	/**
	 * Starts false, so gesture callbacks return false until setEnabled(true); taps and long
	 * presses do not check it.
	 */
	private boolean enabled;
	
	public SketchShape getShape() {
		return shape;
	}

	private boolean visible = true;
	private boolean selected = false;

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean value) {
		this.selected = value;
	}

	private PointF2 startPoint = new PointF2();

	private PointF2 point = new PointF2();

	private float scale = 1;

	private float rotation = 0;
	private boolean snapToAngle;

	private PointF2 previousPoint = new PointF2();
	
	private float startRotation;
	
	private float startScale;
	
	private PointF2 tempPoint = new PointF2();


	
	public ShapeHandle(SketchShape shape) {
		this.shape = shape;
	}

	public PointF2 getPoint() {
		return point;
	}

	/**
	 * previousPoint is copied before the point changes, so onDragged receives both positions; with
	 * snap false the point moves without the hook.
	 */
	public void moveTo(float x, float y,boolean snap) {
		previousPoint.set(point);
		point.set(x, y);
		if(snap)
			onDragged(previousPoint, point);
	}

	public void moveTo(PointF2 p,boolean snap) {
		moveTo(p.x, p.y,snap);
	}

	public void moveToPoint(PointF2 p) {
		moveTo(p.x, p.y,true);
	}

	/**
	 * Checks p against a square of half-side SketchDocuments.scale centred on the handle point.
	 */
	public boolean isNearPoint(PointF2 p) {
		return p.nearEquals(point.x - SketchDocuments.scale, point.y - SketchDocuments.scale, point.x + SketchDocuments.scale, point.y
				+ SketchDocuments.scale);
	}

	public boolean isVisible() {
		return visible;
	}

	private boolean insideShape;
	
	@Override
	public boolean onTap(PointF2 p) {
		// A tap only records the start point that a later long press reports; it always claims the
		// event.
		startPoint.set(point);
		return true;
	}

	@Override
	public boolean onTransform(PointF2 p1, PointF2 p2, PointF2 p3) {
		// Moves by minus the third point; point (100,50) with p3 (10,-5) gives (90,55).
		moveTo(point.x - p3.x, point.y - p3.y,true);
		return true;
	}

	@Override
	public boolean onLongPress(PointF2 p) {
		if (isDraggable()){
			SketchManager host = shape.getDocument().getHost();
			// startPoint is the position saved at the last tap or gesture start.
			host.moveHandle(this, startPoint, point);
		}
		return true;
	}

	@Override
	public void onUp(PointF2 p) {
	}

	@Override
	public void cancel() {

	}

	private float angle;

	@Override
	public boolean onGestureStart(ZoomState p) {
		if(!enabled)
			return false;
		startRotation = rotation;
		startScale = scale;
		angle = startRotation;
		startPoint.set(point);
		// Decided once per gesture: it chooses whether updates pivot through the origin or only
		// follow the focus.
		insideShape = shape.hitTestPoint(p.getOrigin());
		return true;
	}

	@Override
	public boolean onGestureUpdate(ZoomState p) {
		if(!enabled)
			return false;
		// The offset is subtracted from the running angle on every update; % keeps the sign, so
		// the angle stays strictly between -360 and 360.
		angle -= p.getOffset();
		angle %= 360;
		
		
		// snap the rotation to multiples of 45 degrees when within 5 degrees
		float rotationSnapAngle = 45;
		float descreteAngle = angle / rotationSnapAngle;
		float round = Math.round(descreteAngle);
		// snap is the distance in degrees to the nearest multiple of 45. Angle 47 gives 1.044
		// steps, round 1 and snap 2, so with snapToAngle the rotation becomes 45; angle 52 gives
		// snap 7 and stays 52.
		float snap = Math.abs(descreteAngle - round)*rotationSnapAngle;
		
		if(snapToAngle && snap<5){
			rotation = round*rotationSnapAngle;
		}else{
			rotation = angle;
		}
		
		// Relative to the scale at gesture start, not to the previous update.
		float scaleFactor = startScale * p.getScaleFactor();
		float deltaX = 0;
		float deltaY = 0;
		
		PointF2 focus = p.getFocus();
		if (insideShape) {
			// The ratio of new to current scale goes to intersect with the point, origin and
			// offset; tempPoint receives the result, and the point moves to origin + tempPoint -
			// focus.
			float deltaScale = scaleFactor / scale;
			PointF2 origin = p.getOrigin();
			
			BaseElvozoApplication.getInstance2().getScreenSize().intersect(point, origin, scale, deltaScale, p.getOffset(), tempPoint);
			deltaX = origin.x+tempPoint.x - focus.x;
			deltaY = origin.y+tempPoint.y - focus.y;
			moveTo(deltaX, deltaY	,true);
		} else {
			// Outside the shape the point only shifts by minus the focus; (100,100) with focus
			// (5,-3) gives (95,103).
			deltaX = point.x - focus.x;
			deltaY = point.y - focus.y;
			moveTo(deltaX, deltaY,true);
		}
		// Assigned only after deltaScale has used the old scale.
		scale = scaleFactor;
		
		onScaled();

		return true;
	}

	public void onScaled() {
		
	}

	@Override
	public boolean onGestureEnd(ZoomState p) {
		if(!enabled)
			return false;
		if(isDraggable()){
			SketchManager host = shape.getDocument().getHost();
			// The host receives start and final scale, rotation and point in one call.
			host.rotateShape(this, startScale, scale, startRotation, rotation, startPoint, point);
		}
		return true;
	}

	public float getScale() {
		return scale;
	}

	public void setScale(float scale) {
		this.scale = scale;
	}

	@Override
	public boolean isBusy() {
		return false;
	}

	@Override
	public void reset() {
	}

	public void setRotation(float rotation) {
		this.rotation = rotation;
	}

	public float getRotation() {
		return rotation;
	}

	public void setVisible(boolean value) {
		this.visible = value;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		if (point != null && startPoint != null)
			sb.append(" point " + point.toString()).append("\nstart point " + startPoint.toString());
		else {
			sb.append(" ");
		}
		return sb.toString();
	}

	public void nudge() {
		// Shifts both coordinates by SketchDocuments.minSize, 200 unless changed.
		moveTo(getPoint().x + SketchDocuments.minSize, getPoint().y + SketchDocuments.minSize,true);	
	}

	public void setSnapToAngle(boolean b) {
		snapToAngle = b;
	}

	public void setEnabled(boolean b) {
		enabled = b;
	}

	public boolean isDraggable() {
		return true;
	}

	public void onDragged(PointF2 previousPoint, PointF2 point2) {		
	}

	@Override
	public void onMove(PointF2 p) {
		
	}
	

}
