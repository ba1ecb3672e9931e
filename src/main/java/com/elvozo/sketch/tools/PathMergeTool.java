/*
 * Draws freehand regions into one FreehandCropShape and merges them. The first tap adds that shape
 * to the sketch with the tool's colour and width, and taps and drags add points clamped to the
 * host's visible bounds. A long press collects the point paths of every FreehandCropShape in the
 * current sketch, plus the tool's own, unions them through a PathProcessor and refills the tool's
 * shape with the result. Cancel drops the last point and closes the path.
 */
package com.elvozo.sketch.tools;

import com.elvozo.sketch.StickerManager;
import com.elvozo.sketch.style.ToolPresets;
import com.elvozo.sketch.item.FreehandCropShape;
import com.elvozo.sketch.model.IndexedItem;
import com.elvozo.sketch.model.NumberedItem;
import com.elvozo.sketch.model.SketchShape;
import com.elvozo.sketch.model.SketchTool;
import com.elvozo.sketch.model.ToolOption;
import com.elvozo.utils.geom.PointF2;
import com.elvozo.utils.geom.Rect2;

import java.util.ArrayList;
import java.util.List;

public class PathMergeTool extends SketchTool {
    /**
     * One shape instance for the tool's lifetime. Whether it is already in the sketch decides if a
     * tap restyles and adds it.
     */
    private final FreehandCropShape pathSketch = new FreehandCropShape();
    /**
     * Captured at each tap and reused by the following drags, so onTransform needs a prior onTap.
     */
    private Rect2 clipRect;
    /**
     * Merge strategy, a union by default.
     */
    private PathProcessor operation = new PathUnionProcessor();
    /**
     * strokeModel is built from the colour preset and colorModel from the stroke preset. onTap
     * passes strokeModel to setModel and colorModel to setStroke.
     */
    private final ToolOption strokeModel = new ToolOption(ToolPresets.color);
    private final ToolOption colorModel = new ToolOption(ToolPresets.stroke);

    public PathMergeTool() {
        strokeModel.setListener(StickerManager.defaultColor);
        colorModel.setListener(StickerManager.getInstance().getDefaultStrokeWidth());
        options.add(colorModel);
        options.add(strokeModel);
    }


    @Override
    public boolean onTap(PointF2 point) {
        super.onTap(point);
        // The crop is part of the sketch from its first point on, in the tool's colour and width.
        if (!getSketch().getShapes().contains(pathSketch)) {
            pathSketch.setModel((IndexedItem) strokeModel.getListener());
            pathSketch.setStroke((NumberedItem) colorModel.getListener());
            getHost().selectShape(pathSketch);
        }
        clipRect = getHost().getVisibleBounds();
        // Each point is clamped to the visible bounds before it is added.
        point.clampToBounds(clipRect);
        pathSketch.addPoint(point);
        // Every tap also applies the host's pending sync.
        getHost().commitIfIdle();
        return true;
    }


    @Override
    public void cancel() {
        super.cancel();
        pathSketch.undoLastPoint();
        pathSketch.finishPath();
    }

    @Override
    public boolean onTransform(PointF2 p1, PointF2 originalPoint, PointF2 transformedPoint) {
        super.onTransform(p1, originalPoint, transformedPoint);
        originalPoint.clampToBounds(clipRect);
        pathSketch.addPoint(originalPoint);
        return true;
    }

    @Override
    public boolean onLongPress(PointF2 point) {
        super.onLongPress(point);
        List<List<PointF2>> existingPoints = new ArrayList<>();
        for (SketchShape shape : getHost().getCurrentSketch().getShapes()) {
            if (shape instanceof FreehandCropShape) {
                existingPoints.addAll(((FreehandCropShape) shape).getPointPaths());
            }
        }
        existingPoints.addAll(pathSketch.getPointPaths());
        // The union result replaces the shape's points: finishPath, then clearPoints, then one
        // addPoints call for each result path.
        List<List<PointF2>> res = operation.clipPaths(existingPoints);
        pathSketch.finishPath();
        pathSketch.clearPoints();
        for (List<PointF2> path : res) {
            pathSketch.addPoints(path);
        }
        return true;
    }

    @Override
    public Class<? extends SketchShape> getShapeType() {
        return FreehandCropShape.class;
    }

}
