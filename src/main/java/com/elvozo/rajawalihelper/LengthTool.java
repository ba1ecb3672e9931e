/*
 * Measures a length with a MeasureTool node whose width and depth are shown as two text labels.
 * Placement clamps the picked point through layoutDimension, and the length is written by
 * setLength. Both helpers are static so PerimeterTool can share them. isInside, isOnCorner and
 * onLongPress log a resize or move event through the application instance before running the
 * inherited behavior.
 */
package com.elvozo.rajawalihelper;

import com.elvozo.app.BaseElvozoApplication;
import com.elvozo.rajawalihelper.geometry.GeometryUtils;
import com.elvozo.rajawalihelper.overlay.BaseNode;
import com.elvozo.rajawalihelper.overlay.MeasureTool;
import com.elvozo.rajawalihelper.overlay.SizedPlaceable;
import com.elvozo.rajawalihelper.overlay.SpaceGapLayout;
import com.elvozo.sketch.SketchEvents;
import com.elvozo.sketch.item.Shape3dItem;
import com.elvozo.utils.LengthFormatter;
import com.elvozo.utils.geom.PointF2;

public class LengthTool extends DimensionTool {

    public LengthTool(Shape3dItem sketch, ArSceneRenderer renderer) {
        super(sketch, renderer);
    }

    @Override
    protected BaseNode createSceneObject() {
        return createNode();
    }

    public static BaseNode createNode() {
        return new MeasureTool();
    }

    @Override
    public void applyPlacement(org.c.d_2 selectedNode, org.c.g.a.b_2 target, Double customOffset,
                               org.c.g.a.b_2 outCenterOffset) {
        // scene.getOrigin().b is passed as axis, the lower bound for the clamp in layoutDimension.
        layoutDimension((MeasureTool) model, selectedNode, scene.getOrigin().b, target, outCenterOffset);
    }

    /**
     * Callers in this package pass the same object as target and outCenterOffset, so target is
     * overwritten. target.b is read in the clamp expression before the assignment, but
     * gap.computeOffset then sees the clamped value. Both pooled vectors are released before
     * returning.
     */
    public static void layoutDimension(MeasureTool t, org.c.d_2 selectedNode, double axis, org.c.g.a.b_2 target, org.c.g.a.b_2 outCenterOffset) {
        org.c.g.a.b_2 size = obtainVector();
        GeometryUtils.copyNodePosition(t.getPrimaryNode(), size);
        double shapeRadius = size.b / 2;
        outCenterOffset.a(target);
        // The inner min never exceeds shapeRadius, so with a non-negative axis the result is axis
        // + shapeRadius. For example, axis 0 and radius 0.5 give 0.5 whatever target.b is. With
        // axis -2, radius 0.5 and target.b 0.2, the result is max(-1.5, -0.3) = -0.3.
        outCenterOffset.b = Math.max(axis + shapeRadius, Math.min(target.b - shapeRadius,
                shapeRadius));
        if (selectedNode instanceof SpaceGapLayout) {
            SpaceGapLayout gap = (SpaceGapLayout) selectedNode;
            org.c.g.a.b_2 offset = obtainVector();
            gap.computeOffset(target, size, offset);
            // Only the a and c fields are shifted by the gap's offset; b keeps its clamped value.
            outCenterOffset.a -= offset.a;
            outCenterOffset.c -= offset.c;
            releaseVector(offset);
        }
        releaseVector(size);
    }

    @Override
    protected void onPlace(org.c.g.a.b_2 target) {
        setLength((SizedPlaceable) model, target.b);
    }

    public static void setLength(SizedPlaceable t, double len) {
        t.setThickness(len);
        org.c.g.a.b_2 pos = t.D();
        // setThickness takes the full length and b gets half of it, so a length of 2.4 gives 1.2.
        pos.b = len / 2;
        t.c(pos);
    }

    @Override
    public boolean isInside(PointF2 point) {
        BaseElvozoApplication.getInstance2().logMessage(SketchEvents.instance.resizeEvent());
        return super.isInside(point);
    }

    @Override
    public boolean isOnCorner(PointF2 point) {
        BaseElvozoApplication.getInstance2().logMessage(SketchEvents.instance.resizeEvent());
        return super.isOnCorner(point);
    }

    @Override
    public boolean onLongPress(PointF2 point) {
        BaseElvozoApplication.getInstance2().logMessage(SketchEvents.instance.moveEvent());
        return super.onLongPress(point);
    }

    @Override
    public org.c.d_2 getTextReferenceObject(int index) {
        // Index 0 is the vertical group and index 1 the horizontal group. Any other index returns
        // null, which getTextRotationAngleDegrees never passes on because it only asks for 0 and
        // 1.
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
                // The vertical label shows the width and the horizontal label shows the depth,
                // both formatted by LengthFormatter.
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
}
