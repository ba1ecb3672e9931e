/*
 * Image item tied to a space by id, with an optional crop state stored in the same JSON object. It
 * puts a crop action before the inherited tools and asks the host to select it after each move.
 */
package com.elvozo.sketch.item;

import com.elvozo.domain.Space;
import com.elvozo.sketch.SketchElement;
import com.elvozo.sketch.StickerManager;
import com.elvozo.sketch.model.CropState;
import com.elvozo.sketch.model.SketchShape;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/* Image item that shows a space, with an optional crop. */
public class SpaceItem extends ImageItem {
    public static String SPACE_TYPE = "space";

    @Override
    public void loadFromJson(JSONObject jo) throws JSONException {
        super.loadFromJson(jo);
        space = new Space();
        // Only the id is restored, into a new Space; a missing spaceId becomes "noid".
        space.Id = jo.optString("spaceId", "noid");
        // A crop state is created only when a crop object is present, and it reads from the whole
        // item object.
        if (jo.optJSONObject("crop") != null) {
            model = new CropState();
            model.readJson(jo);
        }
    }

    @Override
    public void writeJson(JSONObject o) throws JSONException {
        super.writeJson(o);
        o.put("spaceId", space.Id);
        if (model != null) {
            model.writeJson(o);
        }
    }

    @Override
    public String getType() {
        return SPACE_TYPE;
    }

    @Override
    public SketchShape copy() {
        SpaceItem sJson = (SpaceItem) super.copy();
        // The copy shares the same space and crop state objects as this item.
        sJson.space = space;
        sJson.setImagePath(getImagePath());
        sJson.setModel(getModel());
        return sJson;
    }

    @Override
    public void onMoved() {
        super.onMoved();
        getDocument().getHost().selectItem(this);
    }

    @Override
    public void addDefaultTools(List<SketchElement> actions) {
        actions.add(StickerManager.getInstance().cropAction);
        super.addDefaultTools(actions);
    }


}
