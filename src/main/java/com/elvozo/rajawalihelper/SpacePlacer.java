/*
 * Places a single product marker in the scene and moves it to a surface hit point each frame until
 * the user takes over. addProduct swaps in a new marker for a product type, and onUpdate moves and
 * turns it using computeHit, which picks the floor view, the top view or a center pick according
 * to that type. Taps, moves, setSelectable(true) and a moving addProduct set dirty, which stops
 * the following. requestReset allows one more follow step, but only while the marker has not been
 * tapped.
 */
package com.elvozo.rajawalihelper;

import com.elvozo.android.R;

import com.elvozo.domain.Space;
import com.elvozo.rajawalihelper.geometry.GeometryUtils;
import com.elvozo.rajawalihelper.overlay.BaseNode;
import com.elvozo.rajawalihelper.overlay.PlacementMarker;
import com.elvozo.rajawalihelper.overlay.RoomWalls;
import com.elvozo.sketch.views.SketchViewModel;
import com.elvozo.utils.geom.PointF2;
import com.elvozo.utils.geom.Transform;
import com.elvozo.utils.geom.Vector3;

public class SpacePlacer extends PlacementTool implements SketchViewModel {

    /**
     * Set by addProduct before the marker is built, because createMarker and computeHit both read
     * it.
     */
    private Space.ProdType productType;
    /**
     * True right after a marker replacement, so that the next update sets the rotation directly
     * instead of deriving it from the current orientation.
     */
    private boolean firstFrame = true;
    /**
     * When true, onUpdate leaves the marker where it is.
     */
    private boolean dirty = false;
    /**
     * Set by a handled tap and never cleared here; once it is true, requestReset has no effect.
     */
    private boolean touched = false;

    public boolean isTouched() {
        return touched;
    }
    /**
     * One-shot request to move the marker on the next update even though dirty is set.
     */
    private boolean resetPending = false;

    public SpacePlacer(ArSceneRenderer scene1) {
        super(scene1);
    }

    /**
     * Runs on the render thread; each axis of the vector is converted with inchesToCm before the
     * marker is replaced.
     */
    @Override
    public void addProduct(final Vector3 vector3, final Space.ProdType prodType, final boolean moving) {
        scene.run(new org.c.j.a_2() {

            @Override
            protected void a() {
                productType = prodType;
                dirty = moving;
                org.c.g.a.b_2 point = new org.c.g.a.b_2(GeometryUtils.inchesToCm(vector3.x), GeometryUtils.inchesToCm(vector3.y),
                        GeometryUtils.inchesToCm(vector3.z));
                replaceMarker(point, prodType);
            }
        });
    }

    /**
     * Moves the marker to pos as given, without unit conversion.
     */
    @Override
    public void onSelected(final Vector3 pos) {
        scene.run(new org.c.j.a_2() {
            @Override
            protected void a() {
                model.setWorldPosition(pos.x, pos.y, pos.z);
            }
        });
    }

    /**
     * true stops onUpdate from moving the marker; false lets it follow again.
     */
    @Override
    public void setSelectable(boolean selectable) {
        dirty = selectable;
    }

    /**
     * The new marker is added before the old one is removed. For wall products, when the room
     * exists, a further render task puts the marker at the center of the back face of the room's
     * bounding box.
     */
    private void replaceMarker(org.c.g.a.b_2 point, Space.ProdType prodType) {
        BaseNode prevMarker = model;
        model = createMarker(point);
        firstFrame = true;
        scene.addObject(model, model);
        if (prodType == Space.ProdType.WALL) {
            final RoomWalls floor = scene.getPickHandler().getRoot();
            if (floor != null) {
                scene.run(new org.c.j.a_2() {
                    @Override
                    protected void a() {
                        model.setWorldPosition(floor.getBoundingBox().getBackFace().getCenter());
                    }
                });
            }
        }

        if (prevMarker != null) {
            scene.removeObject(prevMarker);
        }
    }

    protected BaseNode createMarker(org.c.g.a.b_2 pos) {
        return new PlacementMarker(pos, productType, GeometryUtils.getThemeColor(R.color.arcore_placement_marker_frame), GeometryUtils
                .getThemeColor(R.color.arcore_placement_marker_bg), true, 1, true);
    }

    @Override
    public void onUpdate() {
        // The marker follows the hit point unless the user has taken control of it
        if ((!dirty || resetPending) && model != null && model.isPlaced()) {
            // resetPending is used up only when the marker is placed; otherwise it waits for a
            // later frame.
            resetPending = false;
            RenderTransform hit = computeHit();
            if (hit != null) {
                model.setWorldPosition(hit.getPosition());

                // Later frames do not assign the hit rotation directly but pass the current
                // orientation and the hit rotation, with a factor of 0.16, to K().a.
                if (firstFrame) {
                    model.b(hit.getRotation());
                } else {
                    model.b(model.K().a(hit.getRotation(), .16));
                }
            }
        }
        // Cleared on every call, even when no hit was applied, so the direct rotation happens only
        // if the first update after a replacement already finds a hit.
        firstFrame = false;
    }

    /**
     * A handled tap marks the marker as touched and under user control, which ends the following.
     */
    @Override
    public boolean onTap(PointF2 e) {
        boolean onTap = super.onTap(e);
        if (onTap) {
            touched = true;
            dirty = true;
        }
        return onTap;
    }

    /**
     * Any move hands control of the marker to the user.
     */
    @Override
    public void onMove(PointF2 e) {
        dirty = true;
        super.onMove(e);
    }

    /**
     * TABLE_TOP, PILLOW and FLOOR use the default view, CEILING uses the top view, and WALL uses
     * the object at the screen center written into tmpTransform. A failed wall pick or any other
     * type yields null, so onUpdate leaves the marker in place.
     */
    protected RenderTransform computeHit() {
        switch (productType) {
        case TABLE_TOP:
        case PILLOW:
        case FLOOR:
            return this.getDefaultView();
        case CEILING:
            return getTopView();
        case WALL:
            if (scene.pickCenterObject(tmpTransform, null)) {
                b_2Clamp();
                return tmpTransform;
            }
            break;
        default:
            break;
        }

        return null;
    }

    private void b_2Clamp() {
    }

    @Override
    public Space.ProdType getProductType() {
        return productType;
    }

    /**
     * The marker takes no part in 2D sketch hit testing; these checks all report no hit.
     */
    @Override
    public boolean hitTestSegment(PointF2 p1, PointF2 p2) {
        return false;
    }

    @Override
    public boolean hitTestRect(PointF2 p1, PointF2 p2) {
        return false;
    }

    @Override
    protected void onSelected(org.c.d_2 parent) {
    }

    @Override
    protected void onPlaced() {
    }

    @Override
    public boolean isNearPoint(PointF2 p) {
        return false;
    }

    @Override
    public boolean isInside(PointF2 ppc) {

        return false;
    }

    @Override
    public boolean isOnEdge(PointF2 ppc) {

        return false;
    }

    @Override
    public boolean isOnCorner(PointF2 delta) {

        return false;
    }

    @Override
    public void setVisible(boolean visible) {
        scene.run(new org.c.j.a_2() {

            @Override
            protected void a() {
                model.d(true);
            }
        });
    }

    @Override
    public void setLocked(boolean hidden) {
        scene.run(new org.c.j.a_2() {

            @Override
            protected void a() {
                model.d(false);
            }
        });
    }

    /**
     * Gestures start from the marker's current world parameters, which getHandle also reports.
     */
    @Override
    public boolean onGestureStart(Transform handle) {
        return GeometryUtils.fillWorldParams(model, handle);
    }

    @Override
    public Transform getHandle() {
        return GeometryUtils.getWorldParams(model);
    }

    /**
     * Each gesture update is applied to the marker on the render thread.
     */
    @Override
    public void onGestureUpdate(final Transform handle) {
        scene.run(new org.c.j.a_2() {
            @Override
            protected void a() {
                model.applyPlacement(handle);
            }
        });

    }

    /**
     * Requests one follow step unless the marker was tapped; a tapped marker keeps the position
     * the user gave it.
     */
    public void requestReset() {
        resetPending = !touched;
    }
}
