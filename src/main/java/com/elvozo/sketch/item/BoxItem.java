/*
 * An axis-aligned box kept as a Rect2 and edited through four corner handles and one hidden move
 * handle. Dragging a corner also moves the two corners that share its x or its y. The box is then
 * rebuilt from the top-left and bottom-right handles, and the move handle is centered in it.
 * Dragging the move handle shifts all four corners by the drag delta. JSON stores the two diagonal
 * corners, with the color in the style.
 */
package com.elvozo.sketch.item;

import com.elvozo.app.BaseElvozoApplication;
import com.elvozo.lists.Entry;
import com.elvozo.sketch.StickerManager;
import com.elvozo.sketch.model.IndexedItem;
import com.elvozo.sketch.model.ShapeHandle;
import com.elvozo.sketch.model.SketchShape;
import com.elvozo.sketch.model.ToolOption;
import com.elvozo.sketch.style.SketchDocuments;
import com.elvozo.sketch.style.SketchJson;
import com.elvozo.utils.geom.PointF2;
import com.elvozo.utils.geom.Rect2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BoxItem extends SketchShape {

    private IndexedItem color = StickerManager.defaultColor;
    protected Rect2 box = new Rect2();

    private final ShapeHandle topLeftHandle = new ShapeHandle(this) {

        @Override
        public void onDragged(PointF2 p1, PointF2 p2) {
            super.onDragged(p1, p2);
            // Top-left shares its y with top-right and its x with bottom-left. Updating both keeps
            // the four handles on a rectangle. The other three handles follow the same pattern.
            topRightHandle.getPoint().y = p2.y;
            bottomLeftHandle.getPoint().x = p2.x;
            updateBounds();
        }
    };
    private final ShapeHandle bottomRightHandle = new ShapeHandle(this) {
        @Override
        public void onDragged(PointF2 p1, PointF2 p2) {
            super.onDragged(p1, p2);
            bottomLeftHandle.getPoint().y = p2.y;
            topRightHandle.getPoint().x = p2.x;
            updateBounds();
        }
    };

    private final ShapeHandle topRightHandle = new ShapeHandle(this) {
        @Override
        public void onDragged(PointF2 p1, PointF2 p2) {
            super.onDragged(p1, p2);
            bottomRightHandle.getPoint().x = p2.x;
            topLeftHandle.getPoint().y = p2.y;
            updateBounds();
        }
    };
    private final ShapeHandle bottomLeftHandle = new ShapeHandle(this) {
        @Override
        public void onDragged(PointF2 p1, PointF2 p2) {
            super.onDragged(p1, p2);
            bottomRightHandle.getPoint().y = p2.y;
            topLeftHandle.getPoint().x = p2.x;
            updateBounds();
        }
    };
    private final ShapeHandle moveHandle = new ShapeHandle(this) {
        @Override
        public void onDragged(PointF2 startPoint, PointF2 currentPoint) {
            super.onDragged(startPoint, currentPoint);
            // d is start minus current, so adding -d shifts each corner by current minus start.
            // For example, start (10,10) and current (15,12) shift every corner by (5,2).
            PointF2 d = startPoint.minus(currentPoint);
            topLeftHandle.getPoint().addXY(-d.x, -d.y);
            bottomRightHandle.getPoint().addXY(-d.x, -d.y);
            topRightHandle.getPoint().addXY(-d.x, -d.y);
            bottomLeftHandle.getPoint().addXY(-d.x, -d.y);
            // The box is rebuilt here from the diagonal corners directly, without calling
            // updateBounds.
            box.setCorners(topLeftHandle.getPoint(), bottomRightHandle.getPoint());
        }

        @Override
        public boolean isNearPoint(PointF2 point) {
            // The hidden move handle counts as hit anywhere inside the box, so a touch inside the
            // box grabs it whole.
            return hitTest(point);
        }
    };

    public BoxItem() {
        // The move handle is always added, and added last. The corner handles are added only when
        // isResizable() is true, so a subclass returning false gets just the move handle.
        moveHandle.setVisible(false);
        if (isResizable()) {
            handles.add(topLeftHandle);
            handles.add(topRightHandle);
            handles.add(bottomRightHandle);
            handles.add(bottomLeftHandle);
        }
        handles.add(moveHandle);
    }

    public ShapeHandle getTopLeftHandle() {
        return topLeftHandle;
    }

    public ShapeHandle getBottomRightHandle() {
        return bottomRightHandle;
    }

    public Rect2 getBox() {
        return box;
    }

    @Override
    public boolean hitTestPoint(PointF2 point) {
        // Only the outline counts here. Each of the four edges is tested with isNear at
        // SketchDocuments.scale, so a point in the middle of a large box misses this test while
        // hitTest accepts it.
        PointF2 upperRight = box.getUpperRight();
        PointF2 lowerRight = box.getLowerRight();
        PointF2 lowerLeft = box.getLowerLeft();
        return BaseElvozoApplication.getInstance2().getScreenSize().isNear(box.position, upperRight, SketchDocuments.scale, point)
                || BaseElvozoApplication.getInstance2().getScreenSize().isNear(upperRight, lowerRight, SketchDocuments.scale, point)
                || BaseElvozoApplication.getInstance2().getScreenSize().isNear(lowerRight, lowerLeft, SketchDocuments.scale, point)
                || BaseElvozoApplication.getInstance2().getScreenSize().isNear(lowerLeft, box.position, SketchDocuments.scale, point);
    }

    @Override
    public boolean hitTest(PointF2 point) {
        return box != null ? box.contains(point.x, point.y) : false;
    }

    @Override
    public void loadFromJson(JSONObject json) throws JSONException {
        super.loadFromJson(json);
        getTopLeftHandle().moveToPoint(fromJsonPoint((JSONArray) json.get("topLeft")));
        getBottomRightHandle().moveToPoint(fromJsonPoint((JSONArray) json.get("bottomRight")));
        color = SketchJson.readColor(json, color);
    }

    @Override
    protected void writeStyle(JSONObject style) {
        SketchJson.writeColor(style, color);
    }

    @Override
    public void writeJson(JSONObject json) throws JSONException {
        super.writeJson(json);
        // Only the position and the lower-right corner are saved. Loading restores the box from
        // these two points through the top-left and bottom-right handles.
        json.put("topLeft", toJsonPoint(getBox().position));
        json.put("bottomRight", toJsonPoint(getBox().getLowerRight()));
    }

    @Override
    public void onOptionsChanged(ToolOption option, Entry item) {
        super.onOptionsChanged(option, item);
        if (option.getLabel().equals("Color")) {
            setColor((IndexedItem) item);
        } else {
            throw new IllegalStateException();
        }
    }

    @Override
    public void afterCopy() {
        moveHandle.nudge();
    }

    @Override
    public IndexedItem getController() {
        return color;
    }

    public void setColor(IndexedItem color) {
        this.color = color;
    }

    @Override
    public String getType() {
        return "box";
    }

    /**
     * Read once, in the constructor, to decide whether the corner handles are registered.
     */
    protected boolean isResizable() {
        return true;
    }

    /**
     * Runs after every corner drag. For example, corners (0,0) and (100,40) give a box 100 by 40,
     * and the move handle goes to (50,20).
     */
    private void updateBounds() {
        box.setCorners(topLeftHandle.getPoint(), bottomRightHandle.getPoint());
        moveHandle.moveTo(box.getCenter(), false);
    }

}
