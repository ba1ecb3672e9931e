/*
 * Forwards every touch and gesture event to the main handle of a LockedShape delegate, and answers
 * false for each event when no delegate is set. Both its add action and reset2 ask the sketch view
 * for photo selection. It accepts SpaceItem shapes, reports CropBox as its shape type and is
 * itself not selectable.
 */
package com.elvozo.sketch.tools;

import com.elvozo.sketch.GlobalAction;
import com.elvozo.sketch.item.CropBox;
import com.elvozo.sketch.item.LockedShape;
import com.elvozo.sketch.item.SpaceItem;
import com.elvozo.sketch.model.SketchShape;
import com.elvozo.sketch.model.SketchTool;
import com.elvozo.sketch.model.ZoomState;
import com.elvozo.utils.geom.PointF2;

import java.util.List;

public class ImageTool extends SketchTool {
    private final GlobalAction addAction = new GlobalAction("add") {
        @Override
        public boolean isSelectable() {
            ImageTool.this.getHost().getSketchView().onPhotoSelectionRequested();
            return true;
        }
    };
    /**
     * When this is null, every event handler declines the event by returning false.
     */
    private LockedShape delegate;


    @Override
    public boolean onTap(PointF2 point) {
        // Unlike the drawing tools, this does not call super.onTap; the event goes only to the
        // delegate's handle.
        if (delegate != null) {
            return delegate.getMainHandle().onTap(point);
        }
        return false;
    }

    @Override
    public boolean onTransform(PointF2 p1, PointF2 originalPoint, PointF2 transformedPoint) {
        if (delegate != null) {
            return delegate.getMainHandle().onTransform(p1, originalPoint, transformedPoint);
        }
        return false;
    }


    @Override
    public boolean onLongPress(PointF2 point) {
        if (delegate != null) {
            return delegate.getMainHandle().onLongPress(point);
        }
        return false;
    }

    @Override
    public boolean onGestureStart(ZoomState zoomState) {
        if (delegate != null) {
            return delegate.getMainHandle().onGestureStart(zoomState);
        }
        return false;
    }

    @Override
    public boolean onGestureUpdate(ZoomState zoomState) {
        if (delegate != null) {
            return delegate.getMainHandle().onGestureUpdate(zoomState);
        }
        return false;
    }

    @Override
    public boolean onGestureEnd(ZoomState zoomState) {
        if (delegate != null) {
            return delegate.getMainHandle().onGestureEnd(zoomState);
        }
        return false;
    }


    @Override
    public boolean isSelectable() {
        return false;
    }

    @Override
    public Class<? extends SketchShape> getShapeType() {
        return CropBox.class;
    }

    @Override
    public void reset2() {
        super.reset2();
        getHost().getSketchView().onPhotoSelectionRequested();
    }

    @Override
    public void clearItems(List<GlobalAction> items) {
        super.clearItems(items);
        items.add(addAction);
    }

    @Override
    public boolean acceptsShape(SketchShape shape) {
        boolean result = false;
        if (shape instanceof SpaceItem) {
            result = true;
        }
        return result;
    }
}
