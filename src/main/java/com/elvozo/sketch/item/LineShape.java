/*
 * A straight-line shape defined by two endpoint handles plus an invisible body handle that drags
 * the whole line. The body handle hands its proximity test to the line's own hit test, so touching
 * anywhere near the segment grabs it. Dragging the body shifts both endpoints. Endpoints are
 * stored under the JSON keys "from" and "to", and color is stored through writeStyle.
 */
package com.elvozo.sketch.item;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.elvozo.app.BaseElvozoApplication;
import com.elvozo.sketch.StickerManager;
import com.elvozo.sketch.model.IndexedItem;
import com.elvozo.sketch.model.ShapeHandle;
import com.elvozo.sketch.model.SketchShape;
import com.elvozo.sketch.style.SketchDocuments;
import com.elvozo.sketch.style.SketchJson;
import com.elvozo.utils.geom.PointF2;
import com.elvozo.utils.geom.Rect2;

public class LineShape extends SketchShape {
    private final ShapeHandle from;
    private final ShapeHandle to;
    private final ShapeHandle body;
    private IndexedItem color = StickerManager.defaultColor;
    /**
     * The width defaults to 2 and is not written to or read from JSON by this class.
     */
    private int width = 2;
    public LineShape() {
        from = new ShapeHandle(this);
        // Both endpoint handles start out selected.
        from.setSelected(true);
        to = new ShapeHandle(this);
        to.setSelected(true);
        // Body drag: after the base handling, each endpoint point applies subtractDifference with
        // the current point and the delta, so both ends move together.
        body = new ShapeHandle(this) {
            @Override
            public void onDragged(PointF2 point, PointF2 delta) {
                super.onDragged(point, delta);
                PointF2 cp = point;
                from.getPoint().subtractDifference(cp, delta);
                to.getPoint().subtractDifference(cp, delta);

            }
            @Override
            public boolean isNearPoint(PointF2 touch) {
                return LineShape.this.hitTestPoint(touch);
            }
        };
        // The body handle is hidden; it exists only so the line can be grabbed and moved as a
        // whole.
        body.setVisible(false);

        handles.add(from);
        handles.add(to);
        handles.add(body);
    }
    public ShapeHandle getFrom() {
        return from;
    }
    public ShapeHandle getTo() {
        return to;
    }
    @Override
    public boolean hitTestPoint(PointF2 point) {
        // A hit is a point within SketchDocuments.scale of the segment from the "from" point to
        // the "to" point.
        return BaseElvozoApplication.getInstance2().getScreenSize().isNear(from.getPoint(), to.getPoint(), SketchDocuments.scale, point);
    }
    @Override
    public void loadFromJson(JSONObject json) throws JSONException {
        super.loadFromJson(json);
        from.moveToPoint(fromJsonPoint((JSONArray) json.get("from")));
        to.moveToPoint(fromJsonPoint((JSONArray) json.get("to")));
        color = SketchJson.readColor(json, color);
    }
    @Override
    public void writeJson(JSONObject json) throws JSONException {
        super.writeJson(json);
        json.put("from", toJsonPoint(from.getPoint()));
        json.put("to", toJsonPoint(to.getPoint()));
    }
    @Override
    protected void writeStyle(JSONObject style) {
        SketchJson.writeColor(style, color);
    }
    public void setColor(IndexedItem color) {
        this.color = color;
    }
    @Override
    public IndexedItem getController() {
        return color;
    }
    @Override
    public void afterCopy() {
        // The body handle is nudged, not an endpoint.
        body.nudge();
    }
    @Override
    public Rect2 getBounds() {
        // The bounds start as a zero-size rectangle at the "from" point and are then extended to
        // take in the "to" point.
        Rect2 rect = new Rect2(from.getPoint().x, from.getPoint().y, 0, 0);
        rect.extendTo(to.getPoint());
        return rect;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public String getType() {
        return "line";
    }
}
