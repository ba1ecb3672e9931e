package com.elvozo.sketch.item;

import com.elvozo.sketch.model.CompositeShape;
import com.elvozo.utils.geom.PointF2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Composite of a text box and a line used as the bubble's pointer.
 */
public class BubbleItem extends CompositeShape {

    /**
     * Field initializers run before this body, so text and arrow are already non-null.
     */
    public BubbleItem() {
        getChildren().add(text);
        getChildren().add(arrow);
    }

    private LineShape arrow = new LineShape();

    private TextBoxItem text = new TextBoxItem();

    public LineShape getArrow() {
        return arrow;
    }

    @Override
    public boolean hitTestPoint(PointF2 point) {
        // A hit on either child counts.
        return arrow.hitTestPoint(point) || text.hitTestPoint(point);
    }

    @Override
    public void loadFromJson(JSONObject json) throws JSONException {
        super.loadFromJson(json);
        arrow.getFrom().moveToPoint(fromJsonPoint((JSONArray) json.get("from")));
        arrow.getTo().moveToPoint(fromJsonPoint((JSONArray) json.get("to")));
        text.getTextModel().setText(json.getString("text"));
    }

    @Override
    public void writeJson(JSONObject json) throws JSONException {
        super.writeJson(json);
        json.put("from", toJsonPoint(arrow.getFrom().getPoint()));
        json.put("to", toJsonPoint(arrow.getTo().getPoint()));
        // topLeft and bottomRight come from the text box bounds. loadFromJson reads back only
        // from, to and text.
        json.put("topLeft", toJsonPoint(text.getBounds3().position));
        json.put("bottomRight", toJsonPoint(text.getBounds3().getLowerRight()));
        json.put("text", text.getTextModel().getText());

    }

    @Override
    public String getType() {
        return "bubble";
    }

}
