/*
 * Crop settings of a sketch: a marquee type, a bounding rectangle and point polygons. They are
 * read from and written to a "crop" JSON object, and saved to a PrefsStore as that JSON text.
 */
package com.elvozo.sketch.model;

import com.elvozo.domain.Restorable;
import com.elvozo.sketch.MarqueeType;
import com.elvozo.sketch.style.SketchJson;
import com.elvozo.urldesc.UrlDescriptor;
import com.elvozo.utils.PrefsStore;
import com.elvozo.utils.geom.PointF2;
import com.elvozo.utils.geom.Rect2;

import java.util.List;

import lombok.SneakyThrows;

import org.json.JSONException;
import org.json.JSONObject;

public class CropState implements Restorable,Cloneable{
	public MarqueeType cropType = MarqueeType.None;
	public Rect2 cropRect;
	public List<List<PointF2>> polygons;

	public void readJson(JSONObject drawing) throws JSONException {
		JSONObject cropData = drawing.optJSONObject("crop");
		// A drawing without a "crop" object leaves every field as it was, so cropType stays None
		// unless set before.
		if (cropData != null) {
			cropType = MarqueeType.fromValue(cropData.getInt("type"));
			cropRect = SketchJson.readBoundingBox(cropData);
			polygons = SketchJson.readPoints(cropData);
		}
	}

	public void writeJson(JSONObject json) throws JSONException {
		JSONObject cropData = new JSONObject();
		cropData.put("type", cropType.getType());
		SketchJson.writeBoundingBox(cropData, cropRect);
		SketchJson.writePoints(cropData, polygons);
		json.put("crop", cropData);
	}

	@Override
	@SneakyThrows
	public void fillRestoreParams(PrefsStore store) {
		JSONObject jo = new JSONObject();

		writeJson(jo);

		// Stored under the key cropData as the text of a wrapper object whose only key is crop.
		store.putString("cropData", jo.toString());
	}

	@Override
	public UrlDescriptor getUrlDescriptor() {
		return null;
	}

}
