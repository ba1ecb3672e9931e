/*
 * A speech bubble made of a text box and a line pointer, both held as children of a composite
 * shape. A hit on either child is a hit on the bubble. JSON holds the line's two ends, the text,
 * and the text box's corners. The style holds the font size, taken from the text's scale.
 */
package com.elvozo.sketch.item;

import com.elvozo.sketch.StickerManager;
import com.elvozo.sketch.model.CompositeShape;
import com.elvozo.sketch.style.SketchJson;
import com.elvozo.utils.geom.PointF2;
import com.elvozo.utils.geom.Size2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BubbleItem extends CompositeShape {

    public BubbleItem() {
        getChildren().add(text);
        getChildren().add(arrow);
        text.setFill(StickerManager.defaultColor);
    }

    /**
     * Field initializers run before the constructor body, so both children already exist when the
     * constructor adds them.
     */
    private LineShape arrow = new LineShape();

    private TextBoxItem text = new TextBoxItem();

    public LineShape getArrow() {
        return arrow;
    }

    @Override
    public boolean hitTestPoint(PointF2 point) {
        return arrow.hitTestPoint(point) || text.hitTestPoint(point);
    }

    @Override
    public void loadFromJson(JSONObject json) throws JSONException {
        super.loadFromJson(json);
        arrow.getFrom().moveToPoint(fromJsonPoint((JSONArray) json.get("from")));
        arrow.getTo().moveToPoint(fromJsonPoint((JSONArray) json.get("to")));
        text.getTextModel().setText(json.getString("text"));
        // The text is laid out again in its stored box, at the style's font size.
        PointF2 topLeft = fromJsonPoint((JSONArray) json.get("topLeft"));
        PointF2 bottomRight = fromJsonPoint((JSONArray) json.get("bottomRight"));
        text.setScale(SketchJson.readFontSize(json));
        // The layout anchor is the midpoint of the top edge, and the size is the stored box. For
        // example, topLeft (10,20) and bottomRight (110,60) lay the text out at (60,20) with size
        // 100 by 40.
        text.layoutAt(new PointF2((topLeft.x + bottomRight.x) / 2, topLeft.y), new Size2(bottomRight.x - topLeft.x, bottomRight.y - topLeft.y));
    }

    @Override
    public void writeJson(JSONObject json) throws JSONException {
        super.writeJson(json);
        json.put("from", toJsonPoint(arrow.getFrom().getPoint()));
        json.put("to", toJsonPoint(arrow.getTo().getPoint()));
        // topLeft and bottomRight come from the text box bounds.
        json.put("topLeft", toJsonPoint(text.getBounds3().position));
        json.put("bottomRight", toJsonPoint(text.getBounds3().getLowerRight()));
        // The text is saved as plain text beside the geometry. Loading sets it before laying out
        // the box.
        json.put("text", text.getTextModel().getText());

    }

    @Override
    protected void writeStyle(JSONObject style) {
        SketchJson.writeFontSize(style, text.getScale());
    }

    @Override
    public String getType() {
        return "bubble";
    }

}
