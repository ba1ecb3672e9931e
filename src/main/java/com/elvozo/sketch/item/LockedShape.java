/*
 * A space item that cannot be resized, rotated or shown as selected, and that ignores point hits
 * while locked is true.
 */
package com.elvozo.sketch.item;

import com.elvozo.utils.geom.PointF2;

public class LockedShape extends SpaceItem {

	private boolean locked;

	@Override
	public boolean hitTestPoint(PointF2 point) {
		if (locked)
			return false;
		return super.hitTestPoint(point);
	}

	@Override
	public boolean canResize() {
		return false;
	}

	@Override
	public boolean isSelected() {
		return false;
	}

	@Override
	public boolean isRotatable() {
		return false;
	}
}
