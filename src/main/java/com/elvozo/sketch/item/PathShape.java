/*
 * Holds a freehand drawing as a list of strokes, each a list of points. addPoint appends to the
 * open stroke, starting a new one after endStroke, and grows a bounding box whose centre positions
 * a single dragger handle. Dragging that handle shifts every point and the box together. Colour
 * and line width are kept separately, set through tool options or read from JSON, where strokes
 * are saved as nested point arrays.
 */
package com.elvozo.sketch.item;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.elvozo.app.BaseElvozoApplication;
import com.elvozo.sketch.SketchElement;
import com.elvozo.sketch.StickerManager;
import com.elvozo.sketch.model.IndexedItem;
import com.elvozo.sketch.model.NumberedItem;
import com.elvozo.sketch.model.ShapeHandle;
import com.elvozo.sketch.model.SketchShape;
import com.elvozo.sketch.model.ToolOption;
import com.elvozo.sketch.style.SketchDocuments;
import com.elvozo.sketch.style.SketchJson;
import com.elvozo.lists.Entry;
import com.elvozo.utils.AppLog;
import com.elvozo.utils.geom.PointF2;
import com.elvozo.utils.geom.Rect2;

public class PathShape extends SketchShape {
	private List<List<PointF2>> points = new ArrayList<List<PointF2>>();
	public List<List<PointF2>> getPoints() {
		return points;
	}

	/**
	 * The stroke being built; it is null between strokes, so the next addPoint opens a new list.
	 */
	private List<PointF2> currentPoints;
	private IndexedItem controller;
	private NumberedItem stroke;
	// moves every stroke of the path together with the handle
	private final ShapeHandle dragger = new ShapeHandle(this) {
		@Override
		public void onDragged(PointF2 start, PointF2 current) {
			super.onDragged(start, current);
			// p is start minus current, so adding -p moves each point by current minus start; for
			// example, start (10,10) and current (15,12) shift every point by (5,2).
			PointF2 p = start.minus(current);
			for (List<PointF2> points : points) {
				for (PointF2 p1 : points) {
					p1.addXY(-p.x, -p.y);
				}
			}
			// bounds stays null until the first point; only its position shifts, since a drag
			// leaves its size unchanged.
			if (bounds != null)
				bounds.position.addXY(-p.x, -p.y);
		}

		// The handle can be grabbed anywhere the shape's own hitTest accepts, not just at the box
		// centre.
		@Override
		public boolean isNearPoint(PointF2 point) {
			return PathShape.this.hitTest(point);
		}
	};

	private Rect2 bounds;

	public PathShape() {
		handles.add(dragger);
	}

	/**
	 * Tests each segment between consecutive points with tolerance SketchDocuments.scale; a
	 * single-point stroke has no segment and cannot be hit.
	 */
	@Override
	public boolean hitTestPoint(PointF2 p) {
		PointF2 p1 = new PointF2();
		PointF2 p2 = new PointF2();
		for (int j = 0; j < points.size(); j++) {
			List<PointF2> pts = points.get(j);
			for (int i = 0; i < pts.size() - 1; i++) {
				p1.set(pts.get(i));
				p2.set(pts.get(i + 1));
				if (BaseElvozoApplication.getInstance2().getScreenSize().isNear(p1, p2, SketchDocuments.scale, p))
					return true;
			}
		}
		return false;
	}

	public void addPoint(PointF2 point) {
		if (currentPoints == null) {
			currentPoints = new ArrayList<PointF2>();
			currentPoints.add(new PointF2(point));
			points.add(currentPoints);
		} else {
			currentPoints.add(new PointF2(point));
		}

		// The first point seeds a 1x1 box, later points extend it, and the dragger is moved to its
		// centre after each point.
		if (bounds == null)
			bounds = new Rect2(point.x, point.y, 1, 1);
		else
			bounds.extendTo(point);
		dragger.getPoint().set(bounds.getCenterX(), bounds.getCenterY());
	}

	public void endStroke() {
		currentPoints = null;
	}

	private static final String TAG = "p";

	@Override
	public void loadFromJson(JSONObject json) throws JSONException {
		AppLog.getLogger().debug(TAG, json.toString());
		super.loadFromJson(json);
		points = new ArrayList<List<PointF2>>();
		JSONArray a = json.getJSONArray("points");
		// Each inner array becomes one stroke; endStroke after it makes the next array start its
		// own list.
		for (int i = 0; i < a.length(); i++) {
			JSONArray subse = a.getJSONArray(i);
			for (int j = 0; j < subse.length(); j++) {
				addPoint(fromJsonPoint(subse.getJSONArray(j)));
			}
			endStroke();
		}

		controller = SketchJson.readColor(json);
		stroke = SketchJson.readLineWidth(json);
		// The stroke's count is copied from the StickerManager stroke width with the same index.
		for (NumberedItem s : StickerManager.getInstance().getStrokeWidths()) {
			if (s.getIndex() == getStroke().getIndex()) {
				stroke.setCount(s.getCount());
			}
		}
	}

	@Override
	public void writeJson(JSONObject json) throws JSONException {
		super.writeJson(json);
		JSONArray a = new JSONArray();
		for (List<PointF2> line : points) {
			JSONArray sub = new JSONArray();
			for (PointF2 p : line) {
				sub.put(toJsonPoint(p));
			}
			a.put(sub);
		}
		json.put("points", a);
	}

	@Override
	public String getType() {
		return "path";
	}

	@Override
	public IndexedItem getController() {
		return controller;
	}

	public void setController(IndexedItem controller) {
		this.controller = controller;
	}

	@Override
	public boolean isEditable() {
		return false;
	}

	public NumberedItem getStroke() {
		return stroke;
	}

	public void setStroke(NumberedItem stroke) {
		this.stroke = stroke;
	}

	@Override
	public void onOptionsChanged(ToolOption option, Entry entry) {
		super.onOptionsChanged(option, entry);
		// Color and Stroke are the only labels handled; any other label throws
		// IllegalStateException.
		if (option.getLabel().equals("Color")) {
			setController((IndexedItem) entry);
		} else if (option.getLabel().equals("Stroke")) {
			setStroke((NumberedItem) entry);
		} else
			throw new IllegalStateException();
	}

	@Override
	protected void writeStyle(JSONObject json) {
		SketchJson.writeColor(json, controller);
		SketchJson.writeLineWidth(json, stroke);
	}

	/**
	 * Removes the whole last stroke and returns true once no strokes remain, including when the
	 * list was already empty.
	 */
	public boolean undoLastStroke() {
		if (points.size() > 0)
			points.remove(points.size() - 1);
		return points.size() == 0;
	}

	@Override
	public void afterCopy() {
		dragger.nudge();
	}

	@Override
	public Rect2 getBounds() {
		return bounds;
	}

	/**
	 * The stroke and colour actions are added before the inherited tools.
	 */
	@Override
	public void addDefaultTools(List<SketchElement> actions) {
		actions.add(StickerManager.getInstance().strokeAction);
		actions.add(StickerManager.getInstance().colorAction);
		super.addDefaultTools(actions);
	}
}
