/*
 * Wall-type 3D item that adds two hidden handles. Each handle maps taps, long presses, transforms
 * and proximity checks to model queries on converted points. It always reports itself as
 * snappable, so the model is locked on unload. It has no label and no bounding box.
 */
package com.elvozo.sketch.item;

import com.elvozo.domain.Space;
import com.elvozo.sketch.model.ShapeHandle;
import com.elvozo.utils.geom.PointF2;
import com.elvozo.utils.geom.Vector3;

public abstract class WallItem extends Shape3dItem {

	@Override
	protected void initHandlers() {
		ShapeHandle startHandle = new ShapeHandle(this) {

			@Override
			public boolean onLongPress(PointF2 pos) {
				return getModel().isInside(convertPoint(pos, startOffset));
			}

			@Override
			public boolean onTransform(PointF2 pos, PointF2 oldPos, PointF2 newPos) {
				// The old and new points use separate scratch points, so the second conversion
				// cannot overwrite the first before the model reads both.
				return getModel().hitTestSegment(convertPoint(oldPos, startOffset), convertPoint(newPos, endOffset));
			}

			@Override
			public boolean isNearPoint(PointF2 pos) {
				return getModel().canDrag(convertPoint(pos, startOffset));
			}

			@Override
			public boolean onTap(PointF2 pos) {
				return getModel().isNearPoint(convertPoint(pos, startOffset));
			}
		};

		startHandle.setVisible(false);
		handles.add(startHandle);

		ShapeHandle endHandle = new ShapeHandle(this) {

			@Override
			public boolean onLongPress(PointF2 pos) {
				return getModel().isOnCorner(convertPoint(pos, startOffset));
			}

			@Override
			public boolean onTransform(PointF2 pos, PointF2 oldPos, PointF2 newPos) {
				return getModel().hitTestRect(convertPoint(oldPos, startOffset), convertPoint(newPos, endOffset));
			}

			@Override
			public boolean isNearPoint(PointF2 pos) {
				return getModel().canRotate(convertPoint(pos, startOffset));
			}

			@Override
			public boolean onTap(PointF2 pos) {
				return getModel().isOnEdge(convertPoint(pos, startOffset));
			}

		};
		endHandle.setVisible(false);
		handles.add(endHandle);

		super.initHandlers();
	}

	/**
	 * Scratch points shared by both handles; each value holds only until the next conversion into
	 * the same point.
	 */
	private final PointF2 startOffset = new PointF2();
	private final PointF2 endOffset = new PointF2();

	@Override
	public Space.ProdType getProdType() {
		return Space.ProdType.WALL;
	}

	@Override
	protected boolean isSnappable() {
		return true;
	}

	@Override
	public String getLabel() {
		return null;
	}

	@Override
	public Vector3 getBoundingBox() {
		return null;
	}
}
