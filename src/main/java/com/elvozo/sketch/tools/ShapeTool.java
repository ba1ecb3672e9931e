package com.elvozo.sketch.tools;

import com.elvozo.sketch.item.BubbleItem;
import com.elvozo.sketch.model.SketchShape;
import com.elvozo.sketch.model.SketchTool;

/**
 * Draws bubbles. A tap creates one with its arrow set at the point, and drags move the arrow's
 * tip.
 */
public class ShapeTool extends SketchTool {

    private BubbleItem item;

    @Override
    public boolean onTap(com.elvozo.utils.geom.PointF2 point) {
        super.onTap(point);
        item = new BubbleItem();
        item.getArrow().getFrom().moveToPoint(point);
        item.getArrow().getTo().moveToPoint(point);
        getHost().selectShape(item);
        getHost().setActiveItem(item);
        return true;
    }

    @Override
    public boolean onTransform(com.elvozo.utils.geom.PointF2 old, com.elvozo.utils.geom.PointF2 point, com.elvozo.utils.geom.PointF2 from) {
        super.onTransform(old, point, from);
        // item is set only from onTap until onLongPress. A transform outside that range
        // is ignored.
        if (item == null) {
            return true;
        }
        item.getArrow().getTo().moveToPoint(point);
        return true;
    }

    @Override
    public boolean onLongPress(com.elvozo.utils.geom.PointF2 point) {
        super.onLongPress(point);
        // A long press ends editing through clearActiveItem instead of selecting the bubble.
        getHost().clearActiveItem();
        item = null;
        return true;
    }

    @Override
    public Class<? extends SketchShape> getShapeType() {
        return BubbleItem.class;
    }

}
