/*
 * Builds an AngleShape from one tap, a drag and a long press. A tap starts a new shape with its
 * center and first handle on the touch point, styled from the size and color options, and makes it
 * the host's selected and active item. Each drag step moves the first handle and recomputes the
 * second handle from the center. A long press releases the shape, and cancel removes it from the
 * host.
 */
package com.elvozo.sketch.tools;

import com.elvozo.sketch.StickerManager;
import com.elvozo.sketch.style.ToolPresets;
import com.elvozo.sketch.item.AngleShape;
import com.elvozo.sketch.model.IndexedItem;
import com.elvozo.sketch.model.NumberedItem;
import com.elvozo.sketch.model.ShapeHandle;
import com.elvozo.sketch.model.SketchShape;
import com.elvozo.sketch.model.SketchTool;
import com.elvozo.sketch.model.ToolOption;
import com.elvozo.utils.geom.PointF2;

public class ArrowTool extends SketchTool {
    private final ToolOption colorModel = new ToolOption(ToolPresets.color);
    private final ToolOption sizeModel = new ToolOption(ToolPresets.stroke);
    private AngleShape arrow;

    public ArrowTool() {
        // Clearing first leaves the options list holding exactly these two entries, size then
        // color, whatever the superclass had put there.
        options.clear();
        options.add(sizeModel);
        options.add(colorModel);
        sizeModel.setListener(StickerManager.getInstance().getDefaultStrokeWidth());
        colorModel.setListener(StickerManager.defaultColor);
    }


    @Override
    public boolean onTap(PointF2 point) {
        super.onTap(point);
        arrow = new AngleShape();
        arrow.getCenter().moveToPoint(point);
        arrow.getFirst().moveToPoint(point);
        arrow.setColor((IndexedItem) colorModel.getListener());
        arrow.setGuide((NumberedItem) sizeModel.getListener());
        getHost().selectShape(arrow);
        getHost().setActiveItem(arrow);
        return true;
    }

    @Override
    public boolean onTransform(PointF2 p1, PointF2 originalPoint, PointF2 transformedPoint) {
        super.onTransform(p1, originalPoint, transformedPoint);
        // Needs arrow from an earlier onTap. The first handle follows originalPoint, not
        // transformedPoint.
        ShapeHandle first = arrow.getFirst();
        first.moveToPoint(originalPoint);
        ShapeHandle second = arrow.getCenter();
        // the second arm stays perpendicular to the first one
        float angle = PointF2.angleBetween(second.getPoint(), first.getPoint()) + 90;
        // Example: if angleBetween gives 30, the second handle goes 100 units from the center in
        // direction 120, so that arm keeps a fixed length however far the drag goes.
        PointF2 p = second.getPoint().offsetPolar(angle, 100, null);
        arrow.getSecond().moveToPoint(p);
        return true;
    }

    @Override
    public boolean onLongPress(PointF2 point) {
        super.onLongPress(point);
        getHost().selectShape(arrow);
        // Dropping the reference means a later cancel no longer refers to this finished shape.
        arrow = null;
        return true;
    }


    @Override
    public void cancel() {
        super.cancel();
        getHost().removeShape(arrow);
        arrow = null;
    }

    @Override
    public Class<? extends SketchShape> getShapeType() {
        return AngleShape.class;
    }

}
