/*
 * Maintains a rectangular crop frame with eight handles: four corners and four mid-side handles.
 * The frame is built only from the top-left and bottom-right corners. Each drag updates the
 * corners that share the moved edge, clamping against the opposite side through getPadding.
 * onPrepare then rebuilds the frame, re-centres the side handles on its edges and passes the
 * item's bounds to every handle via onRelease. Side handles never place themselves: they move
 * corners, and onPrepare repositions them. Only the two defining corners go to JSON.
 */
package com.elvozo.sketch.item;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.elvozo.app.BaseElvozoApplication;
import com.elvozo.lists.Entry;
import com.elvozo.sketch.model.IndexedItem;
import com.elvozo.sketch.model.ShapeHandle;
import com.elvozo.sketch.model.ToolOption;
import com.elvozo.sketch.style.SketchDocuments;
import com.elvozo.utils.geom.PointF2;
import com.elvozo.utils.geom.Rect2;

public class CropBox extends SketchItemBase {
	private final CropHandle topLeftHandle;
	private final CropHandle topRightHandle;
	private final CropHandle bottomRightHandle;
	private final CropHandle bottomLeftHandle;

	private final CropHandle leftHandle;
	private final CropHandle rightHandle;
	private final CropHandle topHandle;
	private final CropHandle bottomHandle;

	public CropBox() {
		frame = new Rect2();
		// A corner drag also updates the two corners that share its edges, so all four stay on one
		// rectangle; the opposite side's limit is read from the side handles that onPrepare keeps
		// on the frame's edges.
		topLeftHandle = new CropHandle(this) {
			@Override
			public void onDragged(PointF2 start, PointF2 current) {
				// super.onDragged clamps current to the bounds given by onRelease, so it must run
				// before the positions below are computed.
				super.onDragged(start, current);
				// Example: with frame (0,0)-(100,80) and getPadding 10, a drag to (95,20) gives x
				// = min(95, 90) = 90 and y = min(20, 70) = 20. topRight.y becomes 20 and
				// bottomLeft.x becomes 90, so the frame is (90,20)-(100,80).
				topLeftHandle.getPoint().x = Math.min(current.x, rightHandle.getPoint().x - getPadding());
				topLeftHandle.getPoint().y = Math.min(current.y, bottomHandle.getPoint().y - getPadding());
				topRightHandle.getPoint().y = Math.min(current.y, bottomHandle.getPoint().y - getPadding());
				bottomLeftHandle.getPoint().x = Math.min(current.x, rightHandle.getPoint().x - getPadding());
				onPrepare();
			}

		};

		topRightHandle = new CropHandle(this) {
			@Override
			public void onDragged(PointF2 start, PointF2 current) {
				super.onDragged(start, current);
				// The right edge may not pass left.x plus padding, and the same x goes to
				// bottomRight so the right side stays vertical.
				topRightHandle.getPoint().x = Math.max(current.x, leftHandle.getPoint().x + getPadding());
				topRightHandle.getPoint().y = Math.min(current.y, bottomHandle.getPoint().y - getPadding());
				topLeftHandle.getPoint().y = Math.min(current.y, bottomHandle.getPoint().y - getPadding());
				bottomRightHandle.getPoint().x = Math.max(current.x, leftHandle.getPoint().x + getPadding());
				onPrepare();
			}
		};

		bottomRightHandle = new CropHandle(this) {
			@Override
			public void onDragged(PointF2 start, PointF2 current) {
				super.onDragged(start, current);
				// bottomRight is one of the two corners the frame is built from, so this drag
				// resizes the frame directly; topRight and bottomLeft only follow.
				bottomRightHandle.getPoint().x = Math.max(current.x, leftHandle.getPoint().x + getPadding());
				bottomRightHandle.getPoint().y = Math.max(current.y, topHandle.getPoint().y + getPadding());
				topRightHandle.getPoint().x = Math.max(current.x, leftHandle.getPoint().x + getPadding());
				bottomLeftHandle.getPoint().y = Math.max(current.y, topHandle.getPoint().y + getPadding());
				onPrepare();
			}
		};

		bottomLeftHandle = new CropHandle(this) {
			@Override
			public void onDragged(PointF2 start, PointF2 current) {
				super.onDragged(start, current);
				// Of the points set here, only topLeft.x and bottomRight.y feed the frame, so
				// those copies are what actually move the left and bottom edges.
				bottomLeftHandle.getPoint().x = Math.min(current.x, rightHandle.getPoint().x - getPadding());
				bottomLeftHandle.getPoint().y = Math.max(current.y, topHandle.getPoint().y + getPadding());
				bottomRightHandle.getPoint().y = Math.max(current.y, topHandle.getPoint().y + getPadding());
				topLeftHandle.getPoint().x = Math.min(current.x, rightHandle.getPoint().x - getPadding());
				onPrepare();
			}
		};

		// A side handle moves only the two corners on its side; its own point is put back on the
		// side's midpoint by onPrepare.
		leftHandle = new CropHandle(this) {
			@Override
			public void onDragged(PointF2 start, PointF2 current) {
				super.onDragged(start, current);
				topLeftHandle.getPoint().x = Math.min(current.x, rightHandle.getPoint().x - getPadding());
				bottomLeftHandle.getPoint().x = Math.min(current.x, rightHandle.getPoint().x - getPadding());
				onPrepare();
			}

			// The values span the left side from topLeft to bottomLeft, pushed out by
			// SketchDocuments.scale, so the whole side is tested rather than only its midpoint.
			@Override
			public boolean isNearPoint(PointF2 point) {
				return point.nearEquals(topLeftHandle.getPoint().x - SketchDocuments.scale, topLeftHandle.getPoint().y - SketchDocuments.scale, bottomLeftHandle.getPoint().x + SketchDocuments.scale, bottomLeftHandle.getPoint().y
						+ SketchDocuments.scale);
			}
		};

		rightHandle = new CropHandle(this) {
			@Override
			public void onDragged(PointF2 start, PointF2 current) {
				super.onDragged(start, current);
				topRightHandle.getPoint().x = Math.max(current.x, leftHandle.getPoint().x + getPadding());
				bottomRightHandle.getPoint().x = Math.max(current.x, leftHandle.getPoint().x + getPadding());
				onPrepare();
			}

			// Same side-spanning test, along the right side from topRight to bottomRight.
			@Override
			public boolean isNearPoint(PointF2 point) {
				return point.nearEquals(topRightHandle.getPoint().x - SketchDocuments.scale, topRightHandle.getPoint().y - SketchDocuments.scale, bottomRightHandle.getPoint().x + SketchDocuments.scale, bottomRightHandle.getPoint().y
						+ SketchDocuments.scale);
			}
		};

		topHandle = new CropHandle(this) {
			@Override
			public void onDragged(PointF2 start, PointF2 current) {
				super.onDragged(start, current);
				topLeftHandle.getPoint().y = Math.min(current.y, bottomHandle.getPoint().y - getPadding());
				topRightHandle.getPoint().y = Math.min(current.y, bottomHandle.getPoint().y - getPadding());
				onPrepare();
			}

			// Same side-spanning test, along the top side from topLeft to topRight.
			@Override
			public boolean isNearPoint(PointF2 point) {
				return point.nearEquals(topLeftHandle.getPoint().x - SketchDocuments.scale, topLeftHandle.getPoint().y - SketchDocuments.scale, topRightHandle.getPoint().x + SketchDocuments.scale, topRightHandle.getPoint().y
						+ SketchDocuments.scale);
			}
		};

		bottomHandle = new CropHandle(this) {
			@Override
			public void onDragged(PointF2 start, PointF2 current) {
				super.onDragged(start, current);
				bottomLeftHandle.getPoint().y = Math.max(current.y, topHandle.getPoint().y + getPadding());
				bottomRightHandle.getPoint().y = Math.max(current.y, topHandle.getPoint().y + getPadding());
				onPrepare();

			}

			// Same side-spanning test, along the bottom side from bottomLeft to bottomRight.
			@Override
			public boolean isNearPoint(PointF2 point) {
				return point.nearEquals(bottomLeftHandle.getPoint().x - SketchDocuments.scale, bottomLeftHandle.getPoint().y - SketchDocuments.scale, bottomRightHandle.getPoint().x + SketchDocuments.scale, bottomRightHandle.getPoint().y
						+ SketchDocuments.scale);
			}
		};

		// A subclass returning false from areHandlesEnabled leaves all eight out of handles; the
		// fields still exist and onPrepare still moves them.
		if (areHandlesEnabled()) {
			handles.add(topLeftHandle);
			handles.add(topRightHandle);
			handles.add(bottomRightHandle);
			handles.add(bottomLeftHandle);
			handles.add(leftHandle);
			handles.add(rightHandle);
			handles.add(topHandle);
			handles.add(bottomHandle);
		}

	}

	public ShapeHandle getTopLeftHandle() {
		return topLeftHandle;
	}

	public ShapeHandle getBottomRightHandle() {
		return bottomRightHandle;
	}

	/**
	 * topRight and bottomLeft do not feed the frame; only the drag code keeps them in line with
	 * the other corners.
	 */
	@Override
	protected void onPrepare() {
		super.onPrepare();
		frame.setCorners(topLeftHandle.getPoint(), bottomRightHandle.getPoint());
		// edge handles sit at the middle of each side of the frame
		leftHandle.moveTo(frame.position.x, frame.getCenterY(), false);
		rightHandle.moveTo(frame.position.x + frame.size.width, frame.getCenterY(), false);
		topHandle.moveTo(frame.getCenterX(), frame.position.y, false);
		bottomHandle.moveTo(frame.getCenterX(), frame.position.y + frame.size.height, false);
		onRelease();
	}

	/**
	 * Only the outline counts: the four edges, clockwise from the top, are each tested with a
	 * tolerance of SketchDocuments.scale.
	 */
	@Override
	public boolean hitTestPoint(PointF2 point) {
		PointF2 upperRight = frame.getUpperRight();
		PointF2 lowerRight = frame.getLowerRight();
		PointF2 lowerLeft = frame.getLowerLeft();
		return BaseElvozoApplication.getInstance2().getScreenSize().isNear(frame.position, upperRight, SketchDocuments.scale, point)
				|| BaseElvozoApplication.getInstance2().getScreenSize().isNear(upperRight, lowerRight, SketchDocuments.scale, point)
				|| BaseElvozoApplication.getInstance2().getScreenSize().isNear(lowerRight, lowerLeft, SketchDocuments.scale, point)
				|| BaseElvozoApplication.getInstance2().getScreenSize().isNear(lowerLeft, frame.position, SketchDocuments.scale, point);
	}

	/**
	 * Accepts any point inside the frame, unlike the outline-only hitTestPoint.
	 */
	@Override
	public boolean hitTest(PointF2 point) {
		if (frame != null)
			return frame.contains(point.x, point.y);
		else
			return false;
	}

	/**
	 * Only the two defining corners are restored; topRight, bottomLeft and the side handles are
	 * not set here.
	 */
	@Override
	public void loadFromJson(JSONObject json) throws JSONException {
		super.loadFromJson(json);
		getTopLeftHandle().moveToPoint(fromJsonPoint((JSONArray) json.get("topLeft")));
		getBottomRightHandle().moveToPoint(fromJsonPoint((JSONArray) json.get("bottomRight")));
	}

	/**
	 * Saves the frame's corners rather than the handle points, in the form loadFromJson reads
	 * back.
	 */
	@Override
	public void writeJson(JSONObject json) throws JSONException {
		super.writeJson(json);
		json.put("topLeft", toJsonPoint(getFrame().position));
		json.put("bottomRight", toJsonPoint(getFrame().getLowerRight()));
	}

	@Override
	public String getType() {
		return "cropBox";
	}

	/**
	 * Only the Color option applies; any other label throws IllegalStateException.
	 */
	@Override
	public void onOptionsChanged(ToolOption option, Entry entry) {
		super.onOptionsChanged(option, entry);
		if (option.getLabel().equals("Color")) {
			setModel((IndexedItem) entry);
		} else
			throw new IllegalStateException();
	}

	/**
	 * All eight handles share the item's bounds, which CropHandle clamps drags to.
	 */
	@Override
	protected void onRelease() {
		topLeftHandle.setBounds(bounds);
		topRightHandle.setBounds(bounds);
		bottomLeftHandle.setBounds(bounds);
		bottomRightHandle.setBounds(bounds);
		leftHandle.setBounds(bounds);
		topHandle.setBounds(bounds);
		rightHandle.setBounds(bounds);
		bottomHandle.setBounds(bounds);
	}

	/**
	 * A handle counts as dragging from its onTap until its onLongPress or cancel, so this is true
	 * while any of the eight is in that span.
	 */
	public boolean isAnyHandleDragged() {
		return (leftHandle.isDragging() || topHandle.isDragging() || rightHandle.isDragging() || bottomHandle.isDragging() || topLeftHandle.isDragging() || topRightHandle.isDragging()
				|| bottomRightHandle.isDragging() || bottomLeftHandle.isDragging());
	}

	protected boolean areHandlesEnabled() {
		return true;
	}

	@Override
	public boolean isEditable() {
		return false;
	}

}
