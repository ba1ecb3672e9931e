/*
 * Selection tool. Proximity and handle checks select whatever shape lies under the point, and a
 * tap also picks up the option handle under it. Later drags and long presses are forwarded to that
 * handle.
 */
package com.elvozo.sketch.tools;

import com.elvozo.sketch.model.ShapeHandle;
import com.elvozo.sketch.model.SketchShape;
import com.elvozo.sketch.model.SketchTool;

public class PickTool extends SketchTool {

    private ShapeHandle selected;

    @Override
    public boolean isNear(com.elvozo.utils.geom.PointF2 point) {
        // The host selection is set to the shape found, or to null when there is none, and the
        // result reports whether a shape was hit.
        super.isNear(point);
        SketchShape hitTest = getSketch().findShapeAt(point);
        getHost().setCurrentSelection(hitTest);
        return hitTest != null;
    }

    @Override
    public boolean isOverHandle(com.elvozo.utils.geom.PointF2 point) {
        SketchShape hitTest = getSketch().findShapeAt(point);
        getHost().setCurrentSelection(hitTest);
        return hitTest != null;
    }

    @Override
    public boolean onTap(com.elvozo.utils.geom.PointF2 point) {
        super.onTap(point);
        // The selection changes only while no item is being edited.
        if (getHost().getActiveItem() == null) {
            SketchShape hitTest = getSketch().findShapeAt(point);
            getHost().setCurrentSelection(hitTest);
        }
        // selected is replaced on every tap, so a tap over empty space ends forwarding to the
        // previous handle.
        selected = getSketch().findOptionAt(point);
        if (selected != null) {
            selected.onTap(point);
        }
        return selected != null;
    }

    @Override
    public boolean onTransform(com.elvozo.utils.geom.PointF2 old, com.elvozo.utils.geom.PointF2 point, com.elvozo.utils.geom.PointF2 from) {
        super.onTransform(old, point, from);
        if (selected != null) {
            // The handle receives null as the old point.
            selected.onTransform(null, point, from);
        }
        return selected != null;
    }

    @Override
    public boolean onLongPress(com.elvozo.utils.geom.PointF2 point) {
        super.onLongPress(point);
        if (selected != null) {
            selected.onLongPress(point);
        }
        // The long press is reported as handled even when no handle was picked.
        return true;
    }

    @Override
    public Class<? extends SketchShape> getShapeType() {
        return null;
    }

}
