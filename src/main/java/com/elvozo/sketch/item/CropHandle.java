package com.elvozo.sketch.item;

import com.elvozo.sketch.model.ShapeHandle;
import com.elvozo.utils.geom.PointF2;
import com.elvozo.utils.geom.Rect2;

/**
 * Handle that records whether it is being dragged and keeps drag points inside a bounds rectangle
 * set by the owning box.
 */
public class CropHandle extends ShapeHandle {
	private Rect2 bounds;
	private boolean dragging;

	public CropHandle(SketchItemBase shape) {
		super(shape);
	}

	@Override
	public boolean onTap(PointF2 canvasPoint) {
		dragging = true;
		return super.onTap(canvasPoint);
	}

	@Override
	public boolean onLongPress(PointF2 canvasPoint) {
		boolean result = super.onLongPress(canvasPoint);
		// The flag is cleared only after super.onLongPress, so isDragging is still true during it.
		// The view is then redrawn.
		dragging = false;
		((SketchItemBase) getShape()).invalidateView();
		return result;
	}

	@Override
	public void cancel() {
		dragging = false;
		super.cancel();
	}

	/**
	 * current is clamped in place, so subclasses that call super first read the clamped point.
	 */
	@Override
	public void onDragged(PointF2 start, PointF2 current) {
		super.onDragged(start, current);
		// keep the dragged point inside the allowed area
		current.clampToBounds(bounds);
	}

	public void setBounds(Rect2 bounds) {
		this.bounds = bounds;
	}

	public boolean isDragging() {
		return dragging;
	}
}
