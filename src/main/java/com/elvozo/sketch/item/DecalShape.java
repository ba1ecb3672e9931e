/*
 * A transformable item that shows a sticker image. The sticker is linked in JSON by stickerID and
 * looked up through StickerManager on load; while no sticker is resolved, the item provides no
 * image.
 */
package com.elvozo.sketch.item;

import org.json.JSONException;
import org.json.JSONObject;

import com.elvozo.domain.StickerEntry;
import com.elvozo.sketch.StickerManager;
import com.elvozo.thumbs.ImageSource;
import com.elvozo.utils.AppLog;

public class DecalShape extends TransformableItem {

	private StickerEntry sticker;
	private String stickerID;

	public void setSticker(StickerEntry sticker) {
		this.sticker = sticker;
	}

	@Override
	public void loadFromJson(JSONObject json) throws JSONException {
		super.loadFromJson(json);
		// When the key is absent, the id falls back to "1".
		stickerID = json.optString("stickerID", "1");
		if (stickerID != null) {
			// Any previous sticker is replaced even when no entry matches. A null sticker makes
			// createDescriptor return null, and writeJson keeps the loaded id.
			sticker = StickerManager.getInstance().getStickerEntry(stickerID);
			if (sticker!=null)
				AppLog.getLogger().debug("FOUND STICKER", "found matching sticker in metadata for stickerID = " + stickerID);
		}
	}

	@Override
	public void writeJson(JSONObject json) throws JSONException {
		super.writeJson(json);
		// The resolved sticker's own Id takes precedence over the loaded string.
		json.put("stickerID", sticker != null ? sticker.Id : stickerID);
	}

	@Override
	public ImageSource createDescriptor() {
		if (sticker == null)
			return null;
		return sticker.image1Descriptor();
	}

	@Override
	public String getType() {
		return "decal";
	}

}
