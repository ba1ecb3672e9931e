/*
 * Represents one measuring point in a chain of points linked through prev and next, and draws a
 * ruler line from the previous point's world position to its own. setPrevious links two points in
 * both directions and rebuilds the ruler, while setDoneCallback cuts the chain after a point.
 * Gesture and state callbacks refresh the rulers that touch a point, mostly by queuing the work
 * through scene.run. Walking next from a point back to itself yields the ordered world positions
 * that getTargetX turns into a polygon area and getTargetY into a path length. getDepth counts the
 * chain from its root.
 */
package com.elvozo.rajawalihelper;

import com.elvozo.domain.Space;
import com.elvozo.rajawalihelper.geometry.GeometryUtils;
import com.elvozo.rajawalihelper.geometry.MeshFactory;
import com.elvozo.rajawalihelper.overlay.BaseNode;
import com.elvozo.rajawalihelper.overlay.BoundsNode;
import com.elvozo.rajawalihelper.overlay.TexturedLine;
import com.elvozo.sketch.SketchStateListener;
import com.elvozo.sketch.item.Point3dHost;
import com.elvozo.sketch.item.Point3dShape;
import com.elvozo.sketch.item.Shape3dItem;
import com.elvozo.utils.Callback;
import com.elvozo.utils.geom.PointF2;
import com.elvozo.utils.geom.Transform;

import java.util.ArrayList;

public class MeasureSegment extends SketchNode implements Point3dHost {

    /**
     * Point where this segment's ruler starts; null makes this point a chain root with no ruler.
     */
    private MeasureSegment prev;
    /**
     * Following point, whose ruler starts here, so moving this point must also refresh next's
     * ruler.
     */
    private MeasureSegment next;
    private TexturedLine ruler;
    /**
     * Scratch screen position reused by containsPoint on every pick.
     */
    private final PointF2 tmpPoint = new PointF2();
    /**
     * Set through setClosed; when false, getVisibleRuler hides the ruler from callers even though
     * the ruler stays in the scene.
     */
    private boolean enabled2 = true;

    public MeasureSegment(Shape3dItem model, ArSceneRenderer scene) {
        super(model, scene);
    }

    @Override
    protected BaseNode createSceneObject() {
        BoundsNode bounds = (BoundsNode) MeshFactory.createObject(MeshFactory.ShapeType.MEASURE_POINT, org.c.g.a.b_2.j, ArSceneRenderer.getAccentColor());
        // Any state change of the marker node redraws both rulers that touch this point.
        bounds.setSketch(new SketchStateListener() {
            @Override
            public void onStateChanged(boolean state) {
                refreshRulers();
            }
        });
        return bounds;
    }

    @Override
    public Space.ProdType getProductType() {
        return Space.ProdType.FLOOR;
    }

    /**
     * Clearing prev removes the ruler from the scene and drops it, so a later setPrev builds a
     * fresh one in updateRuler.
     */
    public void setPrev(MeasureSegment m) {
        prev = m;
        if (prev == null) {
            if (ruler != null) {
                scene.removeObject(ruler);
                ruler = null;
            }
        } else {
            updateRuler();
        }
    }

    public void setNext(MeasureSegment m) {
        next = m;
    }

    public MeasureSegment getPrev() {
        return prev;
    }

    public MeasureSegment getNextSegment() {
        return next;
    }

    /**
     * getPrevious answers with the shape of next, and getNext below answers with that of prev.
     */
    @Override
    public Point3dShape getPrevious() {
        return next != null ? (Point3dShape) next.getShape() : null;
    }

    @Override
    public Point3dShape getNext() {
        return prev != null ? (Point3dShape) prev.getShape() : null;
    }

    /**
     * Counts from the root along next until the chain ends or wraps back to the root:
     * root→A→B→null gives 3, and a ring of four points gives 4.
     */
    @Override
    public int getDepth() {
        MeasureSegment root = findRoot();
        if (root == null) {
            return 0;
        }
        int res = 1;
        MeasureSegment p = root.next;
        while (p != null && p != root) {
            p = p.next;
            res++;
        }
        return res;
    }

    @Override
    public void setClosed(boolean b) {
        enabled2 = b;
    }

    /**
     * Area of the polygon through the points from next around to this point; if next never leads
     * back here, the path is handed over empty.
     */
    @Override
    public double getTargetX() {
        ArrayList<org.c.g.a.b_2> path = new ArrayList<org.c.g.a.b_2>();
        collectPathTo(next, path);
        return GeometryUtils.computePolygonArea(path);
    }

    /**
     * Length of the same path, with collectPathTo's result passed along, which is true only when
     * the walk came back to this point.
     */
    @Override
    public double getTargetY() {
        ArrayList<org.c.g.a.b_2> path = new ArrayList<org.c.g.a.b_2>();
        return GeometryUtils.computePathLength(path, collectPathTo(next, path));
    }

    /**
     * Walks the prev links to the first point that has no prev; if the walk meets this point
     * again, the chain is a ring and this point is returned as root.
     */
    private MeasureSegment findRoot() {
        if (getPrev() == null) {
            return this;
        }
        MeasureSegment p = prev;
        while (p != null) {
            MeasureSegment pp = p.prev;
            if (pp == null || p == this) {
                return p;
            }
            p = pp;
        }
        return null;
    }

    public TexturedLine getVisibleRuler() {
        return enabled2 ? ruler : null;
    }

    /**
     * Needs a ruler, which exists only after updateRuler has run with a prev set.
     */
    public double getRulerLength() {
        return ruler.length();
    }

    @Override
    public void setVisible(boolean b) {
        super.setVisible(b);
        // Applies to this segment's ruler when it has one and, when next exists, next's ruler as well.
        if (ruler != null) {
            ruler.d(b);
        }
        if (next != null) {
            next.ruler.d(b);
        }
    }

    /**
     * A hit when the point's screen projection lies within 36 units, converted with
     * dimensionToPixels, of the touch.
     */
    @Override
    public boolean containsPoint(PointF2 pickLoc) {
        scene.mapNodePointToScreen(model, org.c.g.a.b_2.j, tmpPoint);
        return tmpPoint.distanceTo(pickLoc) < GeometryUtils.dimensionToPixels(36);
    }

    @Override
    public void refreshTransform() {
        super.refreshTransform();
        // The ruler is removed first, and only once that completes is the splice queued.
        // prev.setPrevious makes prev.next equal next and next.prev equal prev, which gives next a
        // ruler from prev. With two or fewer segments, or at a chain end, the links stay as they
        // are.
        scene.removeObjectThen(ruler, new Callback() {

            @Override
            public void onComplete() {
                scene.run(new org.c.j.a_2() {

                    @Override
                    protected void a() {
                        if (scene.getSegmentCount() > 2 && prev != null && next != null) {
                            prev.setPrevious((Point3dShape) next.getShape());
                        }
                    }
                });
            }

        });
    }

    /**
     * Queued on the scene thread, because both this point's ruler and next's ruler have an
     * endpoint here.
     */
    private void refreshRulers() {
        scene.run(new org.c.j.a_2() {

            @Override
            protected void a() {
                updateRuler();
                if (next != null) {
                    next.updateRuler();
                }
            }
        });
    }

    /**
     * Links in both directions: next becomes pp's model, which must be a MeasureSegment, and then
     * that model's prev becomes this, which builds or moves its ruler.
     */
    @Override
    public void setPrevious(Point3dShape pp) {
        setNext((MeasureSegment) pp.getModel());
        next.setPrev(this);
    }

    /**
     * Cuts the chain after this point: next loses its back link and its ruler, this point loses
     * its forward link, and then the callback receives true on the scene thread.
     */
    @Override
    public void setDoneCallback(final SketchStateListener callback) {
        if (next != null) {
            next.setPrev(null);
        }
        setNext(null);
        scene.run(new org.c.j.a_2() {

            @Override
            protected void a() {
                callback.onStateChanged(true);
            }
        });
    }

    /**
     * Fills path with world positions, walking next from from, and returns true once this point is
     * added as the last entry; starting at this point shifts the start to next. Example: for the
     * ring A→B→C→A, calling on A with from B gives [B, C, A] and true. A walk that reaches null or
     * a point without a model clears path and returns false.
     */
    public boolean collectPathTo(MeasureSegment from, ArrayList<org.c.g.a.b_2> path) {
        path.clear();
        if (from == this) {
            from = next;
        }
        while (from != null && from.model != null) {
            path.add(from.model.getWorldPosition());
            if (from == this) {
                return true;
            }
            from = from.next;
        }
        path.clear();
        return false;
    }

    /**
     * Creates the ruler lazily with width 0.5 in the invalid color, then sets its endpoints to
     * prev's world position and this point's.
     */
    private void updateRuler() {
        if (prev == null || model == null) {
            return;
        }
        if (ruler == null) {
            ruler = new TexturedLine(0.5f, PlacementMarkerTool.invalidColor, false);
            scene.addObject((org.c.d_2) ruler, (org.c.d_2) null);
        }
        ruler.setEndpoints(prev.model.getWorldPosition(), model.getWorldPosition());
    }

    /**
     * During a gesture only this point's ruler follows; next's ruler waits for refreshRulers on
     * transform or long press.
     */
    @Override
    public void onGestureUpdate(Transform handle) {
        super.onGestureUpdate(handle);
        updateRuler();
    }

    /**
     * Joints with this point are removed before the base tap handling runs.
     */
    @Override
    public boolean onTap(PointF2 e) {
        scene.removeJointsWith(this);
        return super.onTap(e);
    }

    @Override
    public boolean onTransform(PointF2 p1, PointF2 p2, PointF2 vel) {
        boolean onTransform = super.onTransform(p1, p2, vel);
        refreshRulers();
        return onTransform;
    }

    /**
     * After the base handling and the ruler refresh, the point is handed to scene.attachSegment.
     */
    @Override
    public boolean onLongPress(PointF2 pickLoc) {
        boolean onLongPress = super.onLongPress(pickLoc);
        refreshRulers();
        scene.attachSegment(this);
        return onLongPress;
    }
}
