/*
 * A MultiModeTool that measures with the same MeasureTool node as LengthTool, highlighted when it
 * is created as the marker. Layout, length changes and the two text labels all reuse LengthTool's
 * static helpers and index scheme, so changes there affect both tools. A long press logs a resize
 * event in either handle mode and a move event in whole-item mode before the inherited behavior
 * runs.
 */
package com.elvozo.rajawalihelper;

import com.elvozo.app.BaseElvozoApplication;
import com.elvozo.rajawalihelper.geometry.GeometryUtils;
import com.elvozo.rajawalihelper.overlay.BaseNode;
import com.elvozo.rajawalihelper.overlay.MeasureTool;
import com.elvozo.rajawalihelper.overlay.SizedPlaceable;
import com.elvozo.sketch.SketchEvents;
import com.elvozo.utils.LengthFormatter;
import com.elvozo.utils.geom.PointF2;

public class PerimeterTool extends MultiModeTool {

    public PerimeterTool(ArSceneRenderer renderer) {
        super(renderer);
    }

    @Override
    protected BaseNode createMarker(org.c.g.a.b_2 target) {
        BaseNode marker = LengthTool.createNode();
        // Highlighted at creation, unlike LengthTool.createSceneObject, which returns the plain
        // node.
        marker.setHighlighted(true);
        return marker;
    }

    @Override
    public void applyPlacement(org.c.d_2 selectedNode, org.c.g.a.b_2 target, Double customOffset,
                               org.c.g.a.b_2 outCenterOffset) {
        LengthTool.layoutDimension((MeasureTool) model, selectedNode, scene.getOrigin().b, target, outCenterOffset);
    }

    @Override
    protected void applyLength(SizedPlaceable placeable, double len) {
        // Called from MultiModeTool's mode 1 drag, with the picked b value as len.
        LengthTool.setLength(placeable, len);
    }

    @Override
    public org.c.d_2 getTextReferenceObject(int index) {
        switch (index) {
            case 0:
                return ((MeasureTool) model).getVerticalGroup();
            case 1:
                return ((MeasureTool) model).getHorizontalGroup();
        }
        return null;
    }

    @Override
    public String getText(int index) {
        switch (index) {
            case 0:
                return LengthFormatter.format(((MeasureTool) model).getWidth());
            case 1:
                return LengthFormatter.format(((MeasureTool) model).getDepth());
        }
        return null;
    }

    @Override
    public float getTextRotationAngleDegrees(int index) {
        switch (index) {
            case 0:
                return GeometryUtils.measureWidth(scene, getTextReferenceObject(index));
            case 1:
                return GeometryUtils.measureHeight(scene, getTextReferenceObject(index));
        }
        return 0;
    }

    @Override
    public boolean onLongPress(PointF2 point) {
        // mode holds the value last set by MultiModeTool's zero-mode handler when the press was
        // classified.
        switch (mode) {
            case 0:
            case 1:
                BaseElvozoApplication.getInstance2().logMessage(SketchEvents.instance.resizeEvent());
                break;
            case 2:
                BaseElvozoApplication.getInstance2().logMessage(SketchEvents.instance.moveEvent());
                break;
        }
        return super.onLongPress(point);
    }
}
