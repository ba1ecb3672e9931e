/*
 * Turns screen hit tests into edits of a SizedPlaceable model for a two-handle dimension tool.
 * isNearPoint and isOnEdge pick with a shared transform and then queue prepareVisuals or
 * attachVisuals. isInside and isOnCorner pick nothing and always queue updateVisuals or
 * detachVisuals. hitTestSegment and hitTestRect pick at their second point and queue either
 * placeHandle or the subclass's onPlace with the picked position. placeDimension is static, so
 * MultiModeTool reuses it while dragging the first handle.
 */
package com.elvozo.rajawalihelper;

import com.elvozo.rajawalihelper.geometry.GeometryUtils;
import com.elvozo.rajawalihelper.overlay.SizedPlaceable;
import com.elvozo.rajawalihelper.ui.TextLabelProvider;
import com.elvozo.sketch.item.Shape3dItem;
import com.elvozo.utils.ObjectPool;
import com.elvozo.utils.geom.PointF2;
import com.elvozo.utils.geom.Vector3;

/**
 * Each hit test picks into a RenderTransform on the calling thread. It then queues the visual change for
 * the render thread and returns before that change runs.
 */
public abstract class DimensionTool extends WallTool implements TextLabelProvider {

    /**
     * Shared by isNearPoint and isOnEdge. Only whether the pick succeeds is used; the picked pose
     * is not read afterward.
     */
    private final RenderTransform startHelper = new RenderTransform();

    public DimensionTool(Shape3dItem sketch, ArSceneRenderer renderer) {
        super(sketch, renderer);
    }

    @Override
    public Vector3 getOutline() {
        // WallTool.rotateToward uses this value as the scale of its scratch transform. It is
        // converted from the primary node's N() on each call.
        return GeometryUtils.toVector3(model.getPrimaryNode().N());
    }

    @Override
    public boolean isNearPoint(PointF2 point) {
        if (scene.pickObject(point.x, point.y, startHelper)) {
            scene.run(new org.c.j.a_2() {
                @Override
                protected void a() {
                    (((SizedPlaceable) model)).prepareVisuals();
                }
            });
            return true;
        }
        return false;
    }

    @Override
    public boolean hitTestSegment(PointF2 pA, PointF2 pB) {
        final RenderTransform hit = new RenderTransform();
        // Only pB is picked and pA is not read, so the handle follows the segment's second point.
        if (scene.pickObject(pB.x, pB.y, hit)) {
            scene.run(new org.c.j.a_2() {
                @Override
                protected void a() {
                    // hit belongs to this call only, so a later pick made before then
                    // does not change the position used.
                    placeHandle(hit.getPosition());
                }
            });
            return true;
        }
        return false;
    }

    @Override
    public boolean isInside(PointF2 point) {
        // Queued without a pick, so this always reports a hit. LengthTool logs a resize event
        // before calling it.
        scene.run(new org.c.j.a_2() {
            @Override
            protected void a() {
                ((SizedPlaceable) model).updateVisuals();
            }
        });
        return true;
    }

    @Override
    public boolean isOnEdge(PointF2 point) {
        if (scene.pickObject(point.x, point.y, startHelper)) {
            scene.run(new org.c.j.a_2() {
                @Override
                protected void a() {
                    (((SizedPlaceable) model)).attachVisuals();
                }
            });
            return true;
        }
        return false;
    }

    @Override
    public boolean hitTestRect(PointF2 pA, PointF2 pB) {
        final RenderTransform hit = new RenderTransform();
        if (scene.pickObject(pB.x, pB.y, hit)) {
            scene.run(new org.c.j.a_2() {
                @Override
                protected void a() {
                    // Each subclass decides what a placement means. LengthTool.onPlace uses the
                    // picked b value as the new length.
                    onPlace(hit.getPosition());
                }
            });
            return true;
        }
        return false;
    }

    @Override
    public boolean isOnCorner(PointF2 point) {
        // Pairs with isOnEdge's attachVisuals in the same way that isInside's updateVisuals pairs
        // with isNearPoint's prepareVisuals, matching MultiModeTool's mode 1 and mode 0.
        scene.run(new org.c.j.a_2() {
            @Override
            protected void a() {
                (((SizedPlaceable) model)).detachVisuals();
            }
        });
        return true;
    }

    private void placeHandle(org.c.g.a.b_2 target) {
        placeDimension((SizedPlaceable) model, target, getVectorPool());
    }

    /**
     * Every pooled object obtained here is released before returning. offset goes back before dir
     * and pos are obtained, so at most two are out of the pool at once.
     */
    public static void placeDimension(SizedPlaceable t, org.c.g.a.b_2 target, ObjectPool<org.c.g.a.b_2> pool) {
        double nodeSize = t.getWidth();
        org.c.g.a.b_2 offset = pool.obtain();
        offset.a(t.D());
        offset.b = target.b;
        // This value becomes the new length, and its difference from the width sets the factor
        // applied to pos below.
        double scale = offset.f(target) + nodeSize / 2;
        t.setLength(scale);
        pool.release(offset);
        org.c.g.a.b_2 dir = pool.obtain();
        dir.a(target);
        dir.b = t.D().b;
        org.c.g.a.b_2 pos = pool.obtain();
        pos.a(dir).c(t.D());
        pos.a();
        // Math.abs keeps the factor non-negative. For example, width 4 with scale 3 gives 0.5, and
        // so does width 4 with scale 5; the branch below tells these two cases apart.
        pos.a(Math.abs(scale - nodeSize) / 2);
        if (scale < nodeSize) {
            pos.b();
        }
        t.c(t.D().b(pos));
        pool.release(dir);
        pool.release(pos);
    }

    protected abstract void onPlace(org.c.g.a.b_2 target);

    @Override
    public PlacementTool asHandler() {
        return this;
    }

    @Override
    public int getHandleCount() {
        return 2;
    }
}
