/*
 * Maintains an axis-aligned crop frame driven by four handles, one per side. Dragging a handle
 * moves only its own side, clamped by getPadding against the opposite side. onPrepare then
 * rebuilds the frame from left.x, top.y, right.x and bottom.y, and onRelease hands the item's
 * bounds to every handle. The perpendicular handles are then re-centred on the new frame, and the
 * frame is saved to JSON as its two corners.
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

public class CircleCropBox extends SketchItemBase {
	private final CropHandle topHandle;
	private final CropHandle rightHandle;
	private final CropHandle bottomHandle;
	private final CropHandle leftHandle;

	public CircleCropBox() {
		frame = new Rect2();

		topHandle = new CropHandle(this) {
			@Override
			public void onDragged(PointF2 start, PointF2 current) {
				// super.onDragged runs first because CropHandle clamps current to the bounds set
				// by onRelease, so the arithmetic below uses the clamped point.
				super.onDragged(start, current);

				// The x is pinned to the drag start, so this handle only slides vertically.
				topHandle.getPoint().x = start.x;
				// Example: with bottom at y=100 and getPadding returning 20, a drag to y=95 gives
				// min(95, 80) = 80, so the frame cannot shrink below the padding.
				topHandle.getPoint().y = Math.min(current.y, bottomHandle.getPoint().y - getPadding());

				// The side handles take the vertical centre of the frame as just recomputed by
				// onPrepare.
				onPrepare();
				leftHandle.getPoint().y = frame.getCenterY();
				rightHandle.getPoint().y = frame.getCenterY();
				// The frame reads no side-handle y, so this second pass leaves it unchanged; it
				// reruns super.onPrepare and onRelease after the handles moved.
				onPrepare();
			}
		};

		rightHandle = new CropHandle(this) {
			@Override
			public void onDragged(PointF2 start, PointF2 current) {
				super.onDragged(start, current);
				rightHandle.getPoint().y = start.y;
				// Mirrors the left handle: right.x may not drop below left.x plus padding, while y
				// stays at the drag start.
				rightHandle.getPoint().x = Math.max(current.x, leftHandle.getPoint().x + getPadding());

				onPrepare();
				topHandle.getPoint().x = frame.getCenterX();
				bottomHandle.getPoint().x = frame.getCenterX();
				onPrepare();
			}
		};

		bottomHandle = new CropHandle(this) {
			@Override
			public void onDragged(PointF2 start, PointF2 current) {
				super.onDragged(start, current);
				bottomHandle.getPoint().x = start.x;
				bottomHandle.getPoint().y = Math.max(current.y, topHandle.getPoint().y + getPadding());
				onPrepare();
				leftHandle.getPoint().y = frame.getCenterY();
				rightHandle.getPoint().y = frame.getCenterY();
				onPrepare();
			}
		};

		leftHandle = new CropHandle(this) {
			@Override
			public void onDragged(PointF2 start, PointF2 current) {
				super.onDragged(start, current);
				leftHandle.getPoint().y = start.y;
				leftHandle.getPoint().x = Math.min(current.x, rightHandle.getPoint().x - getPadding());

				onPrepare();
				topHandle.getPoint().x = frame.getCenterX();
				bottomHandle.getPoint().x = frame.getCenterX();
				onPrepare();
			}

		};

		// A subclass returning false from areHandlesEnabled keeps the frame and the four fields
		// but leaves every handle out of handles.
		if (areHandlesEnabled()) {
			handles.add(topHandle);
			handles.add(rightHandle);
			handles.add(bottomHandle);
			handles.add(leftHandle);
		}

	}

	public ShapeHandle getTopHandle() {
		return topHandle;
	}

	public ShapeHandle getBottomHandle() {
		return bottomHandle;
	}

	/**
	 * Width is right.x minus left.x and height is bottom.y minus top.y; the drag clamps keep both
	 * from falling below getPadding.
	 */
	@Override
	protected void onPrepare() {
		super.onPrepare();
		frame.setBounds(leftHandle.getPoint().x, topHandle.getPoint().y, rightHandle.getPoint().x - leftHandle.getPoint().x, bottomHandle.getPoint().y - topHandle.getPoint().y);
		onRelease();
	}

	/**
	 * Only the outline counts: the four edges (top, right, bottom, left) are each tested with a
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
	 * Unlike hitTestPoint, this accepts any point inside the frame.
	 */
	@Override
	public boolean hitTest(PointF2 point) {
		if (frame != null)
			return frame.contains(point.x, point.y);
		else
			return false;
	}

	/**
	 * Each stored corner is loaded into two handles, top and left from topLeft and bottom and
	 * right from bottomRight; the frame reads only top.y, left.x, bottom.y and right.x, so this
	 * fixes all four sides.
	 */
	@Override
	public void loadFromJson(JSONObject json) throws JSONException {
		super.loadFromJson(json);
		getTopHandle().moveToPoint(fromJsonPoint((JSONArray) json.get("topLeft")));
		getBottomHandle().moveToPoint(fromJsonPoint((JSONArray) json.get("bottomRight")));
		rightHandle.moveToPoint(fromJsonPoint((JSONArray) json.get("bottomRight")));
		leftHandle.moveToPoint(fromJsonPoint((JSONArray) json.get("topLeft")));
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
		return "circleCropBox";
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
	 * Gives the item's bounds to every handle so CropHandle can clamp drags to it.
	 */
	@Override
	protected void onRelease() {
		topHandle.setBounds(bounds);
		rightHandle.setBounds(bounds);
		leftHandle.setBounds(bounds);
		bottomHandle.setBounds(bounds);
	}

	public boolean isAnyHandleDragged() {
		return (leftHandle.isDragging() || topHandle.isDragging() || rightHandle.isDragging() || bottomHandle.isDragging());
	}

	protected boolean areHandlesEnabled() {
		return true;
	}

	@Override
	public boolean isEditable() {
		return false;
	}

}
