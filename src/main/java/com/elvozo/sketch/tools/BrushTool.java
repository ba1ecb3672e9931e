/*
 * Draws freehand strokes into a PathShape. A tap starts a new shape styled from the color and
 * stroke options, or continues a stroke still held, and each drag step appends a point. A long
 * press ends the stroke, lets the host commit and schedules resetStroke. A tap that arrives before
 * resetStroke runs adds to the same shape. Two toolbar actions open the view's stroke and color
 * pickers, and acceptsShape loads both options from a selected PathShape.
 */
package com.elvozo.sketch.tools;

import com.elvozo.app.BaseElvozoApplication;
import com.elvozo.sketch.GlobalAction;
import com.elvozo.sketch.SketchModelItem;
import com.elvozo.sketch.StickerManager;
import com.elvozo.sketch.style.ToolPresets;
import com.elvozo.sketch.item.PathShape;
import com.elvozo.sketch.model.IndexedItem;
import com.elvozo.sketch.model.NumberedItem;
import com.elvozo.sketch.model.SketchShape;
import com.elvozo.sketch.model.SketchTool;
import com.elvozo.sketch.model.ToolOption;
import com.elvozo.sketch.model.ZoomState;
import com.elvozo.utils.geom.PointF2;

import java.util.List;

public class BrushTool extends SketchTool {
    private final ToolOption colorModel = new ToolOption(ToolPresets.color);
    private static final String TAG = "m";
    private final ToolOption strokeModel = new ToolOption(ToolPresets.stroke);
    /**
     * The shape being drawn. It stays set after a long press until resetStroke runs, so a quick
     * new tap adds to it instead of creating another PathShape.
     */
    private PathShape currentStroke;

    public SketchModelItem getStrokeAction() {
        return strokeAction;
    }

    public SketchModelItem getColorAction() {
        return colorAction;
    }

    /**
     * Toolbar entry: selecting it asks the sketch view to show stroke choices bound to
     * strokeModel, and it always reports itself selectable.
     */
    private final SketchModelItem strokeAction = new SketchModelItem("stroke", strokeModel) {
        @Override
        public boolean isSelectable() {
            BrushTool.this.getHost().getSketchView().showStrokeSelection(BrushTool.this, getModel());
            return true;
        }
    };

    private final SketchModelItem colorAction = new SketchModelItem("color", colorModel) {
        @Override
        public boolean isSelectable() {
            BrushTool.this.getHost().getSketchView().showColorSelection(BrushTool.this, getModel());
            return true;
        }
    };
    /**
     * Shared by scheduleReset and cancelReset. Clearing currentStroke makes the next tap build a
     * fresh PathShape with the current options.
     */
    private final Runnable resetStroke = new Runnable() {
        @Override
        public void run() {
            currentStroke = null;
        }
    };


    /**
     * Unlike ArrowTool, the options are appended without clearing, stroke first and then color.
     */
    public BrushTool() {
        colorModel.setListener(StickerManager.defaultColor);
        strokeModel.setListener(StickerManager.getInstance().getDefaultStrokeWidth());
        options.add(strokeModel);
        options.add(colorModel);
    }

    @Override
    public boolean onTap(PointF2 point) {
        super.onTap(point);
        // A stroke still held from a recent long press takes this point. Its pending reset is then
        // cancelled (postToMainThread removes it), so the stroke is kept for the following drag.
        if (currentStroke != null) {
            cancelReset();
        } else {
            currentStroke = new PathShape();
            currentStroke.setController((IndexedItem) colorModel.getListener());
            currentStroke.setStroke((NumberedItem) strokeModel.getListener());
            getHost().selectShape(currentStroke);
            getHost().setActiveItem(currentStroke);
        }
        currentStroke.addPoint(point);
        return true;
    }

    private void cancelReset() {
        // Uses the same resetStroke instance that scheduleReset posts with a delay.
        BaseElvozoApplication.getInstance2().postToMainThread(resetStroke);
    }

    public ToolOption getStrokeModel() {
        return strokeModel;
    }

    public ToolOption getColorModel() {
        return colorModel;
    }

    @Override
    public void cancel() {
        super.cancel();
        // Without a current stroke nothing is undone. If undoing leaves nothing, the whole shape is
        // removed from the host.
        if (currentStroke != null && currentStroke.undoLastStroke()) {
            getHost().removeShape(currentStroke);
        }
        currentStroke = null;
    }

    @Override
    public boolean onTransform(PointF2 p1, PointF2 originalPoint, PointF2 transformedPoint) {
        super.onTransform(p1, originalPoint, transformedPoint);
        // Needs currentStroke set by onTap. Each drag step appends originalPoint to the stroke.
        currentStroke.addPoint(originalPoint);

        return true;
    }

    @Override
    public boolean onLongPress(PointF2 point) {
        super.onLongPress(point);
        // The stroke is ended and the host may commit before the reset is scheduled. currentStroke
        // is not cleared here, which leaves the 400L window in which a follow-up tap continues
        // this shape.
        currentStroke.endStroke();
        getHost().commitIfIdle();
        scheduleReset();

        return true;
    }

    private void scheduleReset() {
        BaseElvozoApplication.getInstance2().postDelayed(resetStroke, 400L);
    }

    @Override
    public boolean onGestureStart(ZoomState zoomState) {

        return super.onGestureStart(zoomState);
    }

    @Override
    public boolean acceptsShape(SketchShape shape) {
        boolean result = false;
        if (shape instanceof PathShape) {
            getColorModel().setListener(((PathShape) shape).getController());
            getStrokeModel().setListener(((PathShape) shape).getStroke());
            result = true;
        }
        return result;
    }

    @Override
    public void clearItems(List<GlobalAction> items) {
        // Appends the stroke action and then the color action after whatever the superclass adds.
        super.clearItems(items);
        items.add(strokeAction);
        items.add(colorAction);
    }

    @Override
    public ToolOption getOption() {
        return colorModel;
    }

    @Override
    public Class<? extends SketchShape> getShapeType() {
        return PathShape.class;
    }

    @Override
    public boolean isPending() {
        return true;
    }
}
