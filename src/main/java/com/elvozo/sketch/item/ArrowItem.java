/*
 * An arrow-shaped line whose head style and color are read from and written to JSON and changed
 * through tool options. When it loads, it takes its head width from the arrow sticker with the
 * same style.
 */
package com.elvozo.sketch.item;

import com.elvozo.lists.Entry;
import com.elvozo.sketch.SketchElement;
import com.elvozo.sketch.StickerManager;
import com.elvozo.sketch.model.IndexedItem;
import com.elvozo.sketch.model.ToolOption;
import com.elvozo.sketch.style.ArrowHeadStyle;
import com.elvozo.sketch.style.SketchJson;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ArrowItem extends LineShape {
    private ArrowHeadStyle arrow;

    @Override
    public void loadFromJson(JSONObject json) throws JSONException {
        super.loadFromJson(json);
        setArrow(SketchJson.readHeadStyle(json));
        setColor(SketchJson.readColor(json));
        // Only the style is compared. If several stickers match, the last one's width stays. If
        // none match, the width read from JSON is kept.
        for (ArrowHeadStyle item : StickerManager.getInstance().getArrowStickers()) {
            if (item.getStyle() == arrow.getStyle()) {
                arrow.setWidth(item.getWidth());
            }
        }

    }

    public void setArrow(ArrowHeadStyle arrow) {
        this.arrow = arrow;
    }

    public ArrowHeadStyle getArrow() {
        return arrow;
    }

    @Override
    public void onOptionsChanged(ToolOption option, Entry item) {
        super.onOptionsChanged(option, item);
        // Options are told apart by label text. Any label other than "Color" or "Arrow" raises
        // IllegalStateException, and this happens after the superclass has already handled the
        // change.
        if (option.getLabel().equals("Color")) {
            setColor((IndexedItem) item);
        } else if (option.getLabel().equals("Arrow")) {
            setArrow((ArrowHeadStyle) item);
        } else {
            throw new IllegalStateException();
        }
    }


    @Override
    protected void writeStyle(JSONObject json) {
        SketchJson.writeColor(json,getController());
        SketchJson.writeHeadStyle(json, getArrow());
    }

    public ArrowHeadStyle getArrowRef() {
        return arrow;
    }

    @Override
    public void addDefaultTools(List<SketchElement> tools) {
        // The style and color tools go ahead of the line shape's own tools, so they come first in
        // the list.
        tools.add(StickerManager.getInstance().styleAction);
        tools.add(StickerManager.getInstance().colorAction);
        super.addDefaultTools(tools);
    }

    @Override
    public String getType() {
        return "arrow";
    }

}
