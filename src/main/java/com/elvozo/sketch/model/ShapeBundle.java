/*
 * Groups one point shape with the door and window shapes of a sketch, as input for
 * Zoomer.buildRoom; the lists are stored as given.
 */
package com.elvozo.sketch.model;

import com.elvozo.sketch.item.Door3dShape;
import com.elvozo.sketch.item.Point3dShape;
import com.elvozo.sketch.item.Window3dItem;

import java.util.List;

public class ShapeBundle {
	private final List<Door3dShape> doors;
	private final List<Window3dItem> windows;
	private final Point3dShape shape;
	
	public ShapeBundle(Point3dShape shape,List<Door3dShape> doors, List<Window3dItem> windows) {
		this.shape = shape;
		this.doors = doors;
		this.windows = windows;
	}
	
	public List<Door3dShape> getDoors() {
		return doors;
	}
	
	public List<Window3dItem> getWindows() {
		return windows;
	}
	
	public Point3dShape getShape() {
		return shape;
	}
	
	/**
	 * getY returns the point shape's target X and getZ its target Y.
	 */
	public double getY() {
		return shape.getTargetX();
	}
	public double getZ() {
		return shape.getTargetY();
	}
	
}
