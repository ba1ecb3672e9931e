/*
 * Places a marker sprite and draws a guide line from the scene's last measured segment to the
 * model. While the tool has focus, it also keeps a vertex outline for that segment. onUpdate runs
 * the inherited update, then updateMarker, then the outline refresh, in that order. computeHit
 * snaps the hit onto the first segment's ruler point when the two lie close together on screen.
 * hasFocus is set by onStart and onEnd; visible is set by setEnabled and is read only by
 * getOffsetNode.
 */
package com.elvozo.rajawalihelper;

import com.elvozo.android.R;

import android.graphics.Color;

import com.elvozo.rajawalihelper.geometry.GeometryUtils;
import com.elvozo.rajawalihelper.geometry.MeshFactory;
import com.elvozo.rajawalihelper.overlay.BaseNode;
import com.elvozo.rajawalihelper.overlay.OutlineShape;
import com.elvozo.rajawalihelper.overlay.TexturedLine;
import com.elvozo.sketch.item.Point3dShape;
import com.elvozo.sketch.tools.ExtendedSketchView;
import com.elvozo.utils.geom.PointF2;

public class PlacementMarkerTool extends SpacePlacer implements ExtendedSketchView {

    /**
     * Read only when updateMarker first builds the line, so later changes do not affect a line
     * that already exists.
     */
    public static int invalidColor = -1;
    public static float markerSize = 0.5f;
    private final RenderTransform helper = new RenderTransform();
    private TexturedLine marker;
    private BaseNode offsetNode;
    private OutlineShape label;

    public PlacementMarkerTool(ArSceneRenderer renderer) {
        super(renderer);
        // root is added to the renderer once here. Outline labels are then attached to and removed
        // from root, not the scene.
        renderer.addObject(root, (org.c.d_2) null);
    }

    private class MarkerUpdater {
        public void refresh() {
            final MeasureSegment markerSegment = getMeasureTarget();
            // A depth below 3 is treated like having no segment: any existing label is removed.
            if (hasFocus && markerSegment != null && markerSegment.getDepth() >= 3) {
                // The outline is rebuilt only when the vertex count changes. A segment going from
                // depth 4 to 5 replaces the label, while staying at 4 keeps it.
                if (label == null || label.getVertexCount() != markerSegment.getDepth()) {
                    final OutlineShape newLabel = MeshFactory.collectVertices((Point3dShape)
                            markerSegment.getShape(), Color.parseColor("#40FFFFFF"));
                    // The new label joins root before the old one's removal is queued on the
                    // render thread, so at least one of them stays attached in between.
                    root.addChild(newLabel);
                    if (label != null) {
                        final OutlineShape oldLabel = label;
                        scene.run(new org.c.j.a_2() {
                            @Override
                            protected void a() {
                                root.removeChild(oldLabel);
                            }
                        });
                    }
                    label = newLabel;
                }
            } else {
                if (label != null) {
                    // Removed directly here, unlike the replace path above, which queues the
                    // removal.
                    root.removeChild(label);
                    label = null;
                }
            }
        }
    }

    private final MarkerUpdater updater = new MarkerUpdater();
    private final BaseNode root = new BaseNode();

    @Override
    protected BaseNode createMarker(org.c.g.a.b_2 target) {
        org.c.i.c_2 mark = GeometryUtils.createTextSprite(R.drawable.measure_placement_marker,
                "measure_placement_marker", 15.0f, 15.0f, true, org.c.g.a.b_2.a_2.Y);
        BaseNode result = new BaseNode();
        result.f(mark);
        // offsetNode is replaced on every createMarker call, and getOffsetNode returns null until
        // the first call.
        offsetNode = new BaseNode();
        offsetNode.g(-7.5);
        result.addChild(offsetNode);
        return result;
    }

    private boolean hasFocus = false;

    @Override
    public void onStart() {
        hasFocus = true;
    }

    @Override
    public void onEnd() {
        hasFocus = false;

    }

    private boolean visible = true;

    @Override
    public void setEnabled(boolean on) {
        visible = on;
    }

    @Override
    public void onUpdate() {
        super.onUpdate();
        updateMarker();
        updater.refresh();
    }

    private void updateMarker() {
        if (marker == null) {
            // Built on first use and then reused. It is switched on with d(true) only when both
            // the segment point and a model exist.
            marker = new TexturedLine(markerSize, invalidColor, true);
            scene.addObject(marker, (org.c.d_2) null);
        }
        org.c.g.a.b_2 start = getMeasureSegment();
        if (start != null && getModel() != null) {
            marker.d(true);
            marker.setEndpoints(start, getModel().D());
        } else {
            marker.d(false);
        }
    }

    private org.c.g.a.b_2 getMeasureSegment() {
        MeasureSegment markerSegment = getMeasureTarget();
        if (markerSegment != null) {
            return markerSegment.getPosition();
        }
        return null;
    }

    private MeasureSegment getMeasureTarget() {
        // A segment counts only when it has a visible ruler. Otherwise callers get null,
        // updateMarker calls d(false) and refresh removes the label.
        MeasureSegment markerSegment = scene.getLastSegment();
        if (markerSegment != null && markerSegment.getVisibleRuler() != null) {
            return markerSegment;
        }
        return null;
    }

    @Override
    protected RenderTransform computeHit() {
        RenderTransform hit = super.computeHit();
        org.c.g.a.b_2 pos = hit.getPosition();
        MeasureSegment first = scene.getFirstSegment();
        // Snapping requires the first segment to have both a visible ruler and a following
        // segment.
        if (first != null && first.getVisibleRuler() != null && first.getNextSegment() != null) {
            org.c.g.a.b_2 point = first.getVisibleRuler().D();
            // snap to the first segment's point when the hit is close to it on screen
            if (isNearby(pos, point)) {
                // helper carries the ruler's point and its K() rotation in place of the picked
                // pose.
                helper.setPositionVector(point);
                helper.setRotation(first.getVisibleRuler().K());
                return helper;
            }
        }
        return hit;
    }

    private boolean isNearby(org.c.g.a.b_2 current, org.c.g.a.b_2 point) {
        if (point != null && current != null) {
            PointF2 pa = obtainPoint();
            scene.mapPointToScreen(current, pa);
            PointF2 pb = obtainPoint();
            scene.mapPointToScreen(point, pb);
            float distance = pb.distanceTo(pa);
            // The screen distance is converted by GeometryUtils.toPixels and compared with 36.
            // Both pooled points go back before returning.
            boolean result = GeometryUtils.toPixels(distance) < 36;
            releasePoint(pa);
            releasePoint(pb);
            return result;
        }
        return false;
    }

    @Override
    public void setLocked(boolean value) {
        super.setLocked(value);
        // Queued so the marker and label change on the render thread after the inherited call. The
        // null checks run at that later time, since updateMarker or refresh may not have built
        // them yet.
        scene.run(new org.c.j.a_2() {
            @Override
            protected void a() {
                if (marker != null) {
                    marker.d(true);
                }
                if (label != null) {
                    label.d(true);
                }
            }
        });
    }

    @Override
    public void setVisible(boolean b) {
        super.setVisible(b);
        // Whatever b is, the queued task calls d(false) on whichever of marker and label exist
        // when it runs.
        scene.run(new org.c.j.a_2() {
            @Override
            protected void a() {
                if (marker != null) {
                    marker.d(false);
                }
                if (label != null) {
                    label.d(false);
                }
            }
        });
    }

    public double getDistance() {
        if (model != null && getMeasureSegment() != null) {
            // getMeasureSegment is called twice, and each call reads scene.getLastSegment again.
            // Without a model or a segment the result is 0.
            return getMeasureSegment().f(getModel().D());
        }
        return 0;
    }

    public BaseNode getOffsetNode() {
        // Returns null after setEnabled(false), even when offsetNode exists.
        return visible ? offsetNode : null;
    }

    @Override
    protected double getDefaultDistance() {
        return 9000;
    }
}
