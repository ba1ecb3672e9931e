/*
 * Box item whose icon text is saved under the "icon" key. It starts with a one-letter default and
 * is resizable.
 */
package com.elvozo.sketch.item;

import com.elvozo.sketch.style.EditableText;
import com.elvozo.utils.geom.PointF2;

import org.json.JSONException;
import org.json.JSONObject;

/* Box item that shows a sticker icon. */
public class StickerItem extends BoxItem {

	public StickerItem() {
		icon = new EditableText("a");
	}

	public EditableText icon;

	public EditableText updateBounds() {
		return icon;
	}

	@Override
	public boolean hitTestPoint(PointF2 point) {
		// Hit testing is delegated to nearEquals, given the box's left, top, right and bottom
		// edges.
		return point.nearEquals(box.position.x, box.position.y, box.getRight(), box.getBottom());
	}

	@Override
	public void loadFromJson(JSONObject jo) throws JSONException {
		super.loadFromJson(jo);
		// org.json's getString throws when "icon" is missing, so loading fails instead of keeping
		// the default text.
		icon.setText(jo.getString("icon"));
	}

	@Override
	public void writeJson(JSONObject o) throws JSONException {
		super.writeJson(o);
		o.put("icon", icon.getText());
	}

	@Override
	protected boolean isResizable() {
		return true;
	}

	@Override
	public String getType() {
		return "sticker";
	}

}
