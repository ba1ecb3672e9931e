/*
 * An angle sketch shape built from three handles: a center and two arm endpoints, all registered
 * in the inherited handles list. Dragging the center handle also shifts both arm handles. A hit is
 * a point near either arm segment drawn from the center. The three handle points and the angle
 * label text are stored under the JSON keys "center", "first", "second" and "angle", and color is
 * saved through the style hook.
 */
package com.elvozo.sketch.item;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.elvozo.app.BaseElvozoApplication;
import com.elvozo.sketch.StickerManager;
import com.elvozo.sketch.model.IndexedItem;
import com.elvozo.sketch.model.NumberedItem;
import com.elvozo.sketch.model.ShapeHandle;
import com.elvozo.sketch.model.SketchShape;
import com.elvozo.sketch.style.EditableText;
import com.elvozo.sketch.style.SketchDocuments;
import com.elvozo.sketch.style.SketchJson;
import com.elvozo.utils.geom.PointF2;

public class AngleShape extends SketchShape {
    final ShapeHandle center;
    final ShapeHandle first;
    final ShapeHandle second;
    boolean selected = false;
    private IndexedItem color = StickerManager.defaultColor;
    /**
     * The label starts with the text "12" until loadFromJson replaces it with the stored "angle"
     * string.
     */
    private EditableText angle = new EditableText("12");
    private NumberedItem guide;
    public AngleShape() {
        // After the base drag handling, this computes point minus delta and adds its negation to
        // both arm points. For example, point (10,10) with delta (2,0) gives (8,10), so each arm
        // point moves by (-8,-10).
        center = new ShapeHandle(this) {
            @Override
            public void onDragged(PointF2 point, PointF2 delta) {
                super.onDragged(point, delta);
                PointF2 cp = point;
                PointF2 vector = cp.minus(delta);
                first.getPoint().addXY(-vector.x, -vector.y);
                second.getPoint().addXY(-vector.x, -vector.y);
            }
        };
        first = new ShapeHandle(this);
        second = new ShapeHandle(this);
        // Handles are registered in the order center, first, second.
        handles.add(center);
        handles.add(first);
        handles.add(second);
    }
    public ShapeHandle getCenter() {
        return center;
    }
    public ShapeHandle getFirst() {
        return first;
    }
    public ShapeHandle getSecond() {
        return second;
    }
    @Override
    public boolean hitTestPoint(PointF2 point) {
        // The center-to-first arm is tested first, with the document scale as the tolerance, and
        // the second arm is tested only if the first one misses.
        boolean c = BaseElvozoApplication.getInstance2().getScreenSize().isNear(center.getPoint(), first.getPoint(), SketchDocuments.scale, point);
        if (c)
            return true;
        return BaseElvozoApplication.getInstance2().getScreenSize().isNear(center.getPoint(), second.getPoint(), SketchDocuments.scale, point);
    }
    @Override
    public void afterCopy() {
        center.nudge();
    }
    @Override
    public void loadFromJson(JSONObject json) throws JSONException {
        super.loadFromJson(json);
        // Each key must be present and hold an array. json.get throws JSONException for a missing
        // key, and the cast fails if the value is not a JSONArray.
        center.moveToPoint(fromJsonPoint((JSONArray) json.get("center")));
        first.moveToPoint(fromJsonPoint((JSONArray) json.get("first")));
        second.moveToPoint(fromJsonPoint((JSONArray) json.get("second")));
        angle.setText(json.getString("angle"));
        // The current color is passed in as the fallback for readColor.
        color = SketchJson.readColor(json, color);
    }
    @Override
    public void writeJson(JSONObject json) throws JSONException {
        super.writeJson(json);
        json.put("center", toJsonPoint(center.getPoint()));
        json.put("first", toJsonPoint(first.getPoint()));
        json.put("second", toJsonPoint(second.getPoint()));
        // Color is not written here; writeStyle stores it.
        json.put("angle", angle.getText());
    }

    @Override
    protected void writeStyle(JSONObject style) {
        SketchJson.writeColor(style, color);
    }

    @Override
    public IndexedItem getController() {
        return color;
    }
    public void setGuide(NumberedItem guide) {
        this.guide = guide;
    }
    public void setColor(IndexedItem color) {
        this.color = color;
    }
    @Override
    public String getType() {
        return "angle";
    }
}
