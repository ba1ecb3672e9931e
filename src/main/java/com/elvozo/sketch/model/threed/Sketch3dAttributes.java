/*
 * Moves sketch attributes to and from a JSON "attributes" object, and passes floor height calls
 * through to the live design data inside the blob. The blob is stored as nested JSON that
 * JsonUtils produces and parses. The floor methods return false or 0 when the blob or its live
 * design data is missing.
 */
package com.elvozo.sketch.model.threed;

import com.elvozo.utils.CollectionUtils;
import com.elvozo.utils.JsonUtils;
import com.elvozo.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class Sketch3dAttributes {

    public static final String ATTRIBUTES = "attributes";

    public String RoomFloorComboId;
    public String TemplateId;
    public String WallColor;
    public Sketch3dBlob Sketch3dBlob = new Sketch3dBlob();
    public int RoomFloorComboIdVersion;
    public int WallColorVersion;

    public void toJson(JSONObject jo) throws JSONException {
        JSONObject attributes = new JSONObject();
        jo.put(ATTRIBUTES, attributes);
        // Empty ids are left out. Each version number is written only together with its value.
        if (!StringUtils.isEmpty(TemplateId)) {
            attributes.put("TemplateId", TemplateId);
        }
        if (!StringUtils.isEmpty(RoomFloorComboId)) {
            attributes.put("RoomFloorComboId", RoomFloorComboId);
            attributes.put("RoomFloorComboIdVersion", RoomFloorComboIdVersion);
        }
        if (!StringUtils.isEmpty(WallColor)) {
            attributes.put("WallColor", WallColor);
            attributes.put("WallColorVersion", WallColorVersion);
        }
        // JsonUtils gives the blob as JSON text, which is parsed again so that it nests as an
        // object rather than as a string.
        attributes.put("Sketch3dBlob", new JSONObject(JsonUtils.toJson(Sketch3dBlob, Sketch3dBlob.class)));
    }

    public void fromJson(JSONObject jo) throws JSONException {
        JSONObject attributes = jo.getJSONObject(ATTRIBUTES);
        // optString and optInt give empty strings and zeros for missing keys, so a value that was
        // left out on write reads back as "" or 0.
        TemplateId = attributes.optString("TemplateId");
        RoomFloorComboId = attributes.optString("RoomFloorComboId");
        WallColor = attributes.optString("WallColor");
        RoomFloorComboIdVersion = attributes.optInt("RoomFloorComboIdVersion");
        WallColorVersion = attributes.optInt("WallColorVersion");
        // optString of a nested object yields its JSON text, which JsonUtils turns back into a
        // blob.
        Sketch3dBlob = JsonUtils.fromJson(attributes.optString("Sketch3dBlob"), Sketch3dBlob.class);

    }

    public static Object hasAttributes(JSONObject json) {
        // Returns the raw value under "attributes", or null when the key is absent.
        return json.opt(ATTRIBUTES);
    }

    public boolean hasLiveDesignData() {
        return Sketch3dBlob != null && Sketch3dBlob.LiveDesignData != null && CollectionUtils.isNotEmpty(Sketch3dBlob.LiveDesignData.LiveDesignImages);
    }

    public int getSnapShotCount() {
        // No null checks here, so call it only after hasLiveDesignData returns true.
        return Sketch3dBlob.LiveDesignData.LiveDesignImages.size();
    }

    public boolean setFloorPlaneHeight(double value) {
        if (Sketch3dBlob == null || Sketch3dBlob.LiveDesignData == null) {
            return false;
        } else {
            return Sketch3dBlob.LiveDesignData.setFloorPlaneHeight(value);
        }
    }

    public double getFloorHeight() {
        if (Sketch3dBlob == null || Sketch3dBlob.LiveDesignData == null) {
            return 0d;
        } else {
            return Sketch3dBlob.LiveDesignData.getFloorHeight();
        }
    }
}
