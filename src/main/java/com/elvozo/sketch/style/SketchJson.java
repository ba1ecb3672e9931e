/*
 * Static helpers that write a shape's style and geometry values into a JSONObject and read them
 * back. Writers put every key at the top level of the object they are given, while the colour,
 * line width, head style, arrow style and font size readers look inside a nested "style" object.
 * Optional keys fall back to fixed defaults, and required ones make the getter throw
 * JSONException. Several writers pass JSONException through rethrow, so their signatures need no
 * throws clause.
 */
package com.elvozo.sketch.style;

import com.elvozo.domain.Space;
import com.elvozo.sketch.StickerManager;
import com.elvozo.sketch.model.IndexedItem;
import com.elvozo.sketch.model.NumberedItem;
import com.elvozo.sketch.model.SketchShape;
import com.elvozo.utils.ColorUtils;
import com.elvozo.utils.geom.PointF2;
import com.elvozo.utils.geom.Rect2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SketchJson {

	/**
	 * Stores the item's index as a colour string; readColor turns that string back into the index
	 * through ColorUtils.parseColor.
	 */
	public static void writeColor(JSONObject json, IndexedItem cosmetic) {
		try {
			json.put("color", ColorUtils.toColorString(cosmetic.getIndex()));
		} catch (JSONException e) {
			// The JSONException itself leaves through rethrow unchanged; the throw keyword only
			// tells the compiler this path ends.
			throw SketchJson.<RuntimeException>rethrow(e);
		}
	}
	
	public static IndexedItem readColor(JSONObject json) throws JSONException {
		// Both the "style" object and its "color" string are required; getJSONObject and getString
		// throw JSONException when either is missing.
		int color = ColorUtils.parseColor(json.getJSONObject("style").getString("color")); 
		return new IndexedItem(color);
	}

	/**
	 * Like readColor, but a shape saved without a colour keeps the given one.
	 */
	public static IndexedItem readColor(JSONObject json, IndexedItem missing) throws JSONException {
		return json.getJSONObject("style").has("color") ? readColor(json) : missing;
	}

	public static void writeLineWidth(JSONObject json, NumberedItem gr) {
		try {
			json.put("lineWidth", gr.getIndex());
		} catch (JSONException e) {
			throw SketchJson.<RuntimeException>rethrow(e);
		}
	}
	
	public static NumberedItem readLineWidth(JSONObject json) throws JSONException {
		// A missing lineWidth falls back to the index of the shared default stroke width, and the
		// result carries an empty label.
		int strokeWidth = json.getJSONObject("style").optInt("lineWidth", StickerManager.getInstance().getDefaultStrokeWidth().getIndex());
		return new NumberedItem("", strokeWidth);
	}

	public static void writeHeadStyle(JSONObject json, ArrowHeadStyle style) {
		try {
			json.put("toHeadStyle", style.getStyle());
		} catch (JSONException e) {
			throw SketchJson.<RuntimeException>rethrow(e);
		}		
	}
	
	public static ArrowHeadStyle readHeadStyle(JSONObject json) throws JSONException {
		// Only the end head is stored; a missing value reads as style 1, and width is never saved,
		// so it comes back as 0.
		int headStyle = json.getJSONObject("style").optInt("toHeadStyle", 1);
		return new ArrowHeadStyle(headStyle);
	}
	
	/**
	 * Unlike the colour and width writers, this one lets JSONException reach the caller.
	 */
	public static void writeArrowStyle(JSONObject json, ArrowStyle style)  throws JSONException {
		json.put("fromArrowStyle", style.getFromStyle());
		json.put("toArrowStyle", style.getToStyle());
		json.put("lineStyle", style.getLineStyle());
	}
	
	public static ArrowStyle readArrowStyle(JSONObject json)  throws JSONException {
		// Each of the three codes defaults to 1 on its own.
		int fromStyle = json.getJSONObject("style").optInt("fromArrowStyle", 1);
		int toStyle = json.getJSONObject("style").optInt("toArrowStyle", 1);
		int lineStyle = json.getJSONObject("style").optInt("lineStyle", 1);
		return new ArrowStyle("Style", "Style", -1, fromStyle, toStyle, lineStyle);
	}

	public static void writeFontSize(JSONObject json, float size) {
		try {
			json.put("fontSize", size);
		} catch (JSONException e) {
			throw SketchJson.<RuntimeException>rethrow(e);
		}		
	}
	
	public static float readFontSize(JSONObject json) throws JSONException {
		// A missing size reads as the default preset, 600; the stored double is narrowed to float.
		return (float)json.getJSONObject("style").optDouble("fontSize", SizePresets.defaultSize.getSize());
	}
	
	public static void writeText(JSONObject json, String text) throws JSONException {
		json.put("text", text);
	}
	
	public static String readText(JSONObject json) {
		// Text, angle, center and line breaks are read from the top level, not from "style";
		// missing text reads as an empty string.
		return json.optString("text", "");
	}
	
	public static void writeAngle(JSONObject json, float rotation) throws JSONException {
		json.put("angle", rotation);
	}
	
	public static float readAngle(JSONObject json) {
		return (float) json.optDouble("angle", 0);
	}

	public static PointF2 readCenter(JSONObject json) throws JSONException {
		// The center array is required and must hold at least two numbers, x then y.
		JSONArray centerArray = json.getJSONArray("center");
		return new PointF2((float) centerArray.getDouble(0), (float) centerArray.getDouble(1));
	}
	public static void writeCenter(JSONObject json, PointF2 center) throws JSONException {
		JSONArray centerArray = SketchShape.toJsonPoint(center);
		json.put("center", centerArray);
	}
	
	public static void writeLineBreaks(JSONObject json, List<Integer> lineBreaks) throws JSONException {
		JSONArray lineBreaksArray = new JSONArray();
		for (int i = 0; i < lineBreaks.size(); i++) {
			lineBreaksArray.put(lineBreaks.get(i));
		}
		json.put("lineBreaks", lineBreaksArray);
	}
	
	public static List<Integer> readLineBreaks(JSONObject json) throws JSONException {
		JSONArray array = json.optJSONArray("lineBreaks");
		List<Integer> lineBreaks = new ArrayList<Integer>();
		if (array != null) {
			for (int i = 0; i < array.length(); i++) {
				// The cast requires each element to be an Integer object; any other number type
				// throws ClassCastException. A missing array gives an empty list.
				lineBreaks.add((Integer)array.get(i));
			}			
		}
		
		return lineBreaks;
	}
	
	public static void writeBoundingBox(JSONObject json, Rect2 bounds) throws JSONException {
		// Null bounds write no key, and readBoundingBox then returns null, so the absence survives
		// a round trip.
		if (bounds == null) {
			return;
		}
		JSONObject boundingBox = new JSONObject();
		JSONArray center = new JSONArray();
		// Center and size are rounded to whole numbers, so fractional bounds are not stored
		// exactly.
		center.put(Math.round(bounds.getCenterX()));
		center.put(Math.round(bounds.getCenterY()));
		JSONArray size = new JSONArray();
		size.put(Math.round(bounds.size.width));
		size.put(Math.round(bounds.size.height));
		boundingBox.put("center", center);
		boundingBox.put("size", size);
		json.put("boundingBox", boundingBox);
	}
	
	public static Rect2 readBoundingBox(JSONObject data) throws JSONException {
		JSONObject boundingBox = data.optJSONObject("boundingBox");
		Rect2 ret = null;
		if (boundingBox != null) {
			ret = new Rect2();
			JSONArray center = boundingBox.getJSONArray("center");
			JSONArray size = boundingBox.getJSONArray("size");
			int x = center.getInt(0);
			int y = center.getInt(1);
			int width = size.getInt(0);
			int height = size.getInt(1);
			// Turns the center back into a top-left corner with integer division: center (10, 20)
			// and size (5, 8) give left 8, top 16, width 5, height 8.
			ret.setBounds(x - width / 2, y - height / 2, width, height);
		}
		return ret;
	}
	
	public static void writePoints(JSONObject json, List<List<PointF2>> points) throws JSONException {
		// Null points write nothing, and readPoints returns null for a missing key but an empty
		// list for an empty array.
		if (points == null) {
			return;
		}
		JSONArray ret = new JSONArray();
		for (List<PointF2> polygonPoints : points) {
			JSONArray entry = new JSONArray();
			for (PointF2 point : polygonPoints) {
				JSONArray pointArray = SketchShape.toJsonPoint(point);
				entry.put(pointArray);
			}
			ret.put(entry);
		}
		json.put("points", ret);
	}
	
	public static List<List<PointF2>> readPoints(JSONObject data) throws JSONException {
		JSONArray points = data.optJSONArray("points");
		List<List<PointF2>> ret = null;
		if (points != null) {
			ret = new ArrayList<List<PointF2>>();
			for (int i = 0; i < points.length(); i++) {
				JSONArray polygonPoints = points.optJSONArray(i);
				List<PointF2> polygonPointList = new ArrayList<PointF2>();
				for (int j = 0; j < polygonPoints.length(); j++) {
					// Each outer entry is one polygon's array of point arrays, decoded in order by
					// SketchShape.fromJsonPoint, the counterpart of the toJsonPoint used when
					// writing.
					PointF2 point = SketchShape.fromJsonPoint(polygonPoints.optJSONArray(j));
					polygonPointList.add(point);
				}
				ret.add(polygonPointList);
			}
			return ret;
		} else {
			return null;
		}
	}
	
	public static void writeProductId(JSONObject json, Space space) throws JSONException {
		// A null space writes nothing; readSpace then yields a Space whose Id is "noid".
		if (space != null) {
			json.put("productID", space.Id);
		}
	}
	
	public static Space readSpace(JSONObject json) {
		Space space = new Space();
		space.Id = json.optString("productID", "noid");
		return space;
	}

	// Rethrows a checked exception without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The cast to T is unchecked and erased, so the original exception object is thrown as is
		// and no value is ever returned.
		throw (T) thrown;
	}

}
