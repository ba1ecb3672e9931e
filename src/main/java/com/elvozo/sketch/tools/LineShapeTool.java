/*
 * Draws a straight LineShape. A tap puts both ends on the point, colors the line from the color
 * option and makes it the host's selected and active item. Drags move the end, a long press sets
 * the final end, asks the host to commit and releases the line, and cancel removes it.
 */
package com.elvozo.sketch.tools;

import com.elvozo.sketch.style.ToolPresets;
import com.elvozo.sketch.item.LineShape;
import com.elvozo.sketch.model.IndexedItem;
import com.elvozo.sketch.model.SketchShape;
import com.elvozo.sketch.model.SketchTool;
import com.elvozo.sketch.model.ToolOption;
import com.elvozo.utils.geom.PointF2;

public class LineShapeTool extends SketchTool {
    private LineShape line;
    private ToolOption colorModel = new ToolOption(ToolPresets.color);
    /**
     * Built from the style preset and offered as an option; onTap reads only colorModel.
     */
    private ToolOption widthModel = new ToolOption(ToolPresets.style);

    public LineShapeTool() {
        options.add(colorModel);
        options.add(widthModel);
    }

    @Override
    public boolean onTap(PointF2 point) {
        super.onTap(point);
        line = new LineShape();
        line.getFrom().moveToPoint(point);
        line.getTo().moveToPoint(point);
        line.setColor((IndexedItem) colorModel.getListener());
        getHost().selectShape(line);

        getHost().setActiveItem(line);
        return true;
    }

    @Override
    public boolean onTransform(PointF2 p1, PointF2 originalPoint, PointF2 transformedPoint) {
        super.onTransform(p1, originalPoint, transformedPoint);
        // Needs line from onTap. Only the end handle follows the drag, while the start stays at
        // the tap.
        line.getTo().moveToPoint(originalPoint);
        return true;
    }

    @Override
    public boolean onLongPress(PointF2 point) {
        super.onLongPress(point);
        line.getTo().moveToPoint(point);
        getHost().commitIfIdle();
        line = null;
        return true;
    }

    @Override
    public void cancel() {
        super.cancel();
        getHost().removeShape(line);
        line = null;
    }

    @Override
    public Class<? extends SketchShape> getShapeType() {
        return LineShape.class;
    }
}
