/*
 * Holds a freehand crop outline as a list of point paths drawn over an image, together with its
 * color and stroke style. Points arrive through addPoint, which starts a new path lazily and
 * appends to it until finishPath ends it. A caller therefore draws a stroke as addPoint calls
 * followed by finishPath, or passes one whole stroke to addPoints. Each added point also grows a
 * bounding rectangle and moves the single handle to its center. loadFromJson rebuilds the paths
 * through the same addPoint and finishPath sequence, and writeJson writes them back as nested
 * arrays under "points".
 */
package com.elvozo.sketch.item;

import com.elvozo.app.BaseElvozoApplication;
import com.elvozo.lists.Entry;
import com.elvozo.sketch.StickerManager;
import com.elvozo.sketch.model.IndexedItem;
import com.elvozo.sketch.model.NumberedItem;
import com.elvozo.sketch.model.ShapeHandle;
import com.elvozo.sketch.model.SketchShape;
import com.elvozo.sketch.model.ToolOption;
import com.elvozo.sketch.style.SketchDocuments;
import com.elvozo.sketch.style.SketchJson;
import com.elvozo.utils.geom.PointF2;
import com.elvozo.utils.geom.Rect2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FreehandCropShape extends SketchItemBase {

	private static final String TAG = "r";

	/**
	 * Grows to cover every added point; it starts as a 1x1 box at the first point and stays null
	 * until a point is added.
	 */
	private Rect2 bounds2;

	private IndexedItem color;

	/**
	 * The path that addPoint appends to; it is null between strokes, which is what isIdle reports.
	 */
	private List<PointF2> currentPath;

	/**
	 * Each inner list is one stroke; while a stroke is in progress it is the last entry and the
	 * same list as currentPath.
	 */
	private List<List<PointF2>> pointPaths = new ArrayList<List<PointF2>>();
	private NumberedItem stroke;

	/**
	 * The shape's only handle; addPoint keeps its point at the center of the bounds.
	 */
	private final ShapeHandle hitTester;

	/** The image being cut, drawn under the crop path; none until set. */
	private com.elvozo.thumbs.ImageSource image;

	public FreehandCropShape() {
		frame = new Rect2();
		// The handle's proximity test goes to the inherited hitTest rather than to the handle's
		// own position.
		this.hitTester = new ShapeHandle(this) {
			@Override
			public boolean isNearPoint(PointF2 point) {
				return hitTest(point);
			}
		};
		handles.add(hitTester);
	}

	@Override
	public void afterCopy() {
		hitTester.nudge();
	}

	@Override
	public void copyFrom(SketchShape source) {
		super.copyFrom(source);
	}

	@Override
	public void setModel(IndexedItem color) {
		this.color = color;
	}

	@Override
	public IndexedItem getController() {
		return color;
	}

	@Override
	public Rect2 getBounds() {
		return bounds2;
	}

	@Override
	public String getType() {
		return "freehandCrop";
	}

	public NumberedItem getStroke() {
		return stroke;
	}

	public com.elvozo.thumbs.ImageSource createDescriptor() {
		return image;
	}

	public void setImage(com.elvozo.thumbs.ImageSource image) {
		this.image = image;
	}

	public List<PointF2> getCurrentPath() {
		return currentPath;
	}

	public List<List<PointF2>> getPointPaths() {
		return pointPaths;
	}

	@Override
	public boolean isEditable() {
		return false;
	}

	@Override
	public boolean hitTestPoint(PointF2 point) {
		PointF2 p1 = new PointF2();
		PointF2 p2 = new PointF2();
		// Checks consecutive point pairs against a tolerance derived from the screen size and
		// SketchDocuments.scale.
		for (int i = 0; i < pointPaths.size(); i++) {
			List<PointF2> pointPath = pointPaths.get(i);
			// j advances inside the body, so each pass tests the pair (j, j+1): a path of three
			// points tests (0,1) then (1,2), and a one-point path tests nothing.
			for (int j = 0; j < pointPath.size() - 1;) {
				PointF2 pf1 = pointPath.get(j++);
				PointF2 pf2 = pointPath.get(j);
				// Copies are handed to isNear, never the stored path points.
				p1.set(pf1);
				p2.set(pf2);
				if (BaseElvozoApplication.getInstance2().getScreenSize().isNear(p1, p2, SketchDocuments.scale, point))
					return true;
			}
		}
		return false;
	}

	@Override
	public void loadFromJson(JSONObject jsonObject) throws JSONException {
		super.loadFromJson(jsonObject);
		// A fresh list replaces the old paths. Each JSON array becomes one path because finishPath
		// runs after its points, and an empty array adds no path since addPoint never runs for it.
		pointPaths = new ArrayList<List<PointF2>>();
		JSONArray paths = jsonObject.getJSONArray("points");
		for (int i = 0; i < paths.length(); i++) {
			JSONArray path = paths.getJSONArray(i);
			for (int j = 0; j < path.length(); j++) {
				JSONArray point = path.getJSONArray(j);
				addPoint(fromJsonPoint(point));
			}
			finishPath();
		}
		color = SketchJson.readColor(jsonObject);
		stroke = SketchJson.readLineWidth(jsonObject);
		// The stroke read from JSON takes its count from the StickerManager width with the same
		// index; if none matches, the count stays as read.
		List<NumberedItem> list = StickerManager.getInstance().getStrokeWidths();
		for (NumberedItem numberedItem : list) {
			if (numberedItem.getIndex() == getStroke().getIndex()) {
				stroke.setCount(numberedItem.getCount());
			}
		}
	}

	@Override
	public void writeJson(JSONObject jsonObject) throws JSONException {
		super.writeJson(jsonObject);
		JSONArray paths = new JSONArray();
		for (List<PointF2> points : pointPaths) {
			JSONArray path = new JSONArray();
			for (PointF2 point : points) {
				path.put(toJsonPoint(point));
			}
			paths.put(path);
		}
		jsonObject.put("points", paths);
	}

	@Override
	protected void writeStyle(JSONObject jsonObject) {
		SketchJson.writeColor(jsonObject, color);
		SketchJson.writeLineWidth(jsonObject, stroke);
	}

	public void setStroke(NumberedItem stroke) {
		this.stroke = stroke;
	}

	public void clearPoints() {
		pointPaths.clear();
	}

	public void addPoint(PointF2 point) {
		if (currentPath == null) {
			currentPath = new ArrayList<PointF2>();
			pointPaths.add(currentPath);
		}
		// Stores a copy, so later changes to the caller's point do not move the path.
		currentPath.add(new PointF2(point));
		if (bounds2 == null) {
			bounds2 = new Rect2(point.x, point.y, 1, 1);
		} else {
			bounds2.extendTo(point);
		}
		// Recentered after every point, so the handle follows the growing bounds.
		hitTester.getPoint().set(bounds2.getCenterX(), bounds2.getCenterY());
	}

	public void addPoints(List<PointF2> points) {
		for (PointF2 pointF2 : points) {
			addPoint(pointF2);
		}
		// Ending the path makes the next addPoint start another one; an empty list adds no path at
		// all.
		finishPath();
	}

	public void finishPath() {
		currentPath = null;
	}

	public boolean isIdle() {
		return currentPath == null;
	}

	/**
	 * Removes the whole last path, not a single point. It returns true once no paths remain,
	 * including when the list was already empty.
	 */
	public boolean undoLastPoint() {
		if (pointPaths.size() > 0) {
			pointPaths.remove(pointPaths.size() - 1);
		}
		return pointPaths.size() == 0;
	}

	@Override
	public void onOptionsChanged(ToolOption toolOption, Entry entry) {
		super.onOptionsChanged(toolOption, entry);
		// Only the Color and Stroke labels are handled; any other label throws
		// IllegalStateException after the superclass has seen it.
		if (toolOption.getLabel().equals("Color")) {
			setModel((IndexedItem) entry);
		} else if (toolOption.getLabel().equals("Stroke")) {
			setStroke((NumberedItem) entry);
		} else {
			throw new IllegalStateException();
		}
	}
}
