/*
 * Base type for sketch shapes. Each shape gets a random UUID id when created, a version counter, a
 * property map built on first use and a list of handles, and it belongs to a Sketch. State goes
 * through JSON: writeJson stores type, id, version and a style object, and loadFromJson reads back
 * id and version. copyFrom and copy both reuse that path. Many other methods are hooks with empty
 * or default bodies.
 */
package com.elvozo.sketch.model;

import com.elvozo.lists.Entry;
import com.elvozo.sketch.SketchElement;
import com.elvozo.sketch.StickerManager;
import com.elvozo.sketch.style.SketchDocuments;
import com.elvozo.utils.geom.PointF2;
import com.elvozo.utils.geom.Rect2;
import com.elvozo.utils.geom.Size2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import lombok.SneakyThrows;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class SketchShape {
	private Sketch document;

	private String id;

	private int version;

	private HashMap<String, Object> properties;

	protected List<ShapeHandle> handles = new ArrayList<ShapeHandle>();

	public SketchShape() {
		generateId();
	}

	public void onUnloaded() {
	};

	/**
	 * Called when the shape is deleted for good; subclasses drop what they hold.
	 */
	public void onDeleted() {
	}

	public void onLoaded2() {
	};

	public boolean hitTest(PointF2 p) {
		return hitTestPoint(p);
	}

	public List<ShapeHandle> getHandles() {
		return handles;
	}

	public ShapeHandle getHandle(int n) {
		// Throws IndexOutOfBoundsException when n is outside the handle list.
		return handles.get(n);
	}

	public HashMap<String, Object> getProperties() {
		// Created on first access, so callers never get null.
		if (properties == null)
			properties = new HashMap<String, Object>();
		return properties;
	}

	public boolean isSelected() {
		// A shape counts as selected only when it is its host's current selection; without a
		// document it is never selected.
		return (getDocument() != null) && (this == getDocument().getHost().getCurrentSelection());
	}

	/**
	 * 
	 * @return document that shape belongs to
	 */
	public Sketch getDocument() {
		return document;
	}

	/**
	 * Set document that shape belongs to
	 */
	public void setDocument(Sketch document) {
		this.document = document;
	}

	/**
	 * @return shape unique id
	 */
	public String getId() {
		return id;
	}

	public void generateId() {
		id = UUID.randomUUID().toString();
	}

	public int getVersion() {
		return version;
	}

	public int incrementVersion() {
		version++;
		return version;
	}

	public void loadFromJson(JSONObject jsonObject) throws JSONException {
		// getString and getInt throw JSONException when id or version is missing.
		id = jsonObject.getString("id");
		version = jsonObject.getInt("version");
	}

	public void writeJson(JSONObject style) throws JSONException {
		// The nested style object is filled by writeStyle, which writes nothing here; loadFromJson
		// here does not read it back.
		style.put("type", getType());
		style.put("id", id);
		style.put("version", version);
		JSONObject json = new JSONObject();
		writeStyle(json);
		style.put("style", json);

	}

	protected void writeStyle(JSONObject style) {

	}

	public static JSONArray toJsonPoint(PointF2 p) throws JSONException {
		JSONArray res = new JSONArray();
		// Truncates toward zero, so (3.7,-2.6) becomes [3,-2], while toJsonRoundedPoint gives
		// [4,-3].
		res.put((int) p.x);
		res.put((int) p.y);
		return res;
	}

	public static PointF2 fromJsonPoint(JSONArray ja) throws JSONException {
		PointF2 res = new PointF2();
		// Both entries are read as doubles, so integer and fractional arrays load; fewer than two
		// entries throw.
		res.x = (float) ja.getDouble(0);
		res.y = (float) ja.getDouble(1);
		return res;
	}

	public static JSONArray toJsonFloatPoint(Size2 p) throws JSONException {
		JSONArray res = new JSONArray();
		// Width and height are truncated to int, so 12.9 is stored as 12.
		res.put((int) p.width);
		res.put((int) p.height);
		return res;
	}

	public static Size2 fromJsonFloatPoint(JSONArray ja) throws JSONException {
		// A null array gives null instead of throwing.
		if (ja == null)
			return null;
		Size2 res = new Size2();
		res.width = (float) ja.getDouble(0);
		res.height = (float) ja.getDouble(1);
		return res;
	}

	public static JSONArray toJsonRoundedPoint(PointF2 p) throws JSONException {
		JSONArray res = new JSONArray();
		res.put(Math.round(p.x));
		res.put(Math.round(p.y));
		return res;
	}



	public static PointF2 fromJsonNullablePoint(JSONArray ja) throws JSONException {
		if (ja==null)
			return null;
		PointF2 res = new PointF2();
		res.x = (float) ja.getDouble(0);
		res.y = (float) ja.getDouble(1);
		return res;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	/*
	 * copies the state of src through its JSON form
	 */
	@SneakyThrows
	public void copyFrom(SketchShape src) {
		// Whatever loadFromJson reads is taken from src, including its id and version.
		JSONObject o = new JSONObject();
		src.writeJson(o);
		loadFromJson(o);

	}

	public void addDefaultTools(List<SketchElement> items) {
		items.add(StickerManager.getInstance().duplicateAction);
		items.add(StickerManager.getInstance().deleteAction);
	}

	public String getType() {
		return "shape";
	}

	public final boolean activateTool(String id) {
		// Binds the action registered under id to this shape; returns false when no such action
		// exists.
		SketchElement action = StickerManager.getInstance().getAction(id);
		if (action != null) {
			action.setItem(this);
			action.isSelectable();
			return true;
		}
		return false;

	}

	public boolean isEditable() {
		return true;
	}

	public void onMoved() {

	}

	public void onResized() {

	}

	@SneakyThrows
	public SketchShape copy() {
		// getType must be registered in SketchDocuments.shapeTypes, since createShape returns null
		// for unknown types.
		SketchShape res = SketchDocuments.createShape(getType());
		JSONObject jo = new JSONObject();
		writeJson(jo);
		res.loadFromJson(jo);
		// A fresh id is made after loading, so the copy keeps version and style but not the source
		// id; afterCopy then lets subclasses adjust.
		res.generateId();
		res.afterCopy();
		return res;

	}

	public void afterCopy() {

	}

	public void onDeselected() {

	}

	public PointF2 convertPoint(PointF2 location,PointF2 res) {
		// Needs a document with a host; the host canvas computes the result into res.
		return getDocument().getHost().getCanvas().midpoint(location, res);
		
	}

	public boolean isRotatable() {
		return false;
	}

	public void onOptionsChanged(ToolOption option, Entry previous) {

	}

	public boolean hitTestPoint(PointF2 point) {
		return false;
	}

	public boolean isGroup() {
		return false;
	}

	public IndexedItem getController() {
		return null;
	}

	public Rect2 getBounds() {
		return null;
	}

	public interface HandleProvider {
		ShapeHandle getMainHandle();
	}

}
