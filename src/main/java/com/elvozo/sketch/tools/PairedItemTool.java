/*
 * Builds a chain of point shapes by repeated placement, with touch gestures switched off. Each
 * isNear call reads the mover's current transform. It either adds a new point at that position or,
 * when the position matches the first point's drop position, finishes through the subclass's
 * applyPlacement. primary holds the first point of the chain and secondary the latest. Both are
 * cleared on deactivation and can be set from outside with setItems.
 */
package com.elvozo.sketch.tools;

import com.elvozo.domain.Space;
import com.elvozo.sketch.item.Point3dShape;
import com.elvozo.sketch.model.SketchShape;

public abstract class PairedItemTool extends AbstractPlacementTool {

    protected abstract com.elvozo.sketch.item.Point3dShape newItem();

    protected abstract void applyPlacement();

    private com.elvozo.sketch.item.Point3dShape primary;
    private com.elvozo.sketch.item.Point3dShape secondary;
    /**
     * tmpA receives the mover's current transform and tmpB the first point's drop transform; both
     * are reused on every placement.
     */
    private final com.elvozo.utils.geom.Transform tmpA = new com.elvozo.utils.geom.Transform();
    private final com.elvozo.utils.geom.Transform tmpB = new com.elvozo.utils.geom.Transform();

    @Override
    public SketchView2 getManipulator() {
        return getMover();
    }

    @Override
    protected Space.ProdType getProdType() {
        return Space.ProdType.FLOOR;
    }

    @Override
    protected com.elvozo.utils.geom.Vector3 getSize() {
        return new com.elvozo.utils.geom.Vector3(1.5, 1.5, 1.5);
    }

    /**
     * All touch handling is disabled; placement happens only through isNear.
     */
    @Override
    public boolean onTap(com.elvozo.utils.geom.PointF2 point) {
        return false;
    }

    @Override
    public boolean onTransform(com.elvozo.utils.geom.PointF2 old, com.elvozo.utils.geom.PointF2 point, com.elvozo.utils.geom.PointF2 from) {
        return false;
    }

    @Override
    public boolean onLongPress(com.elvozo.utils.geom.PointF2 point) {
        return false;
    }

    @Override
    public void onMove(com.elvozo.utils.geom.PointF2 point) {
    }

    @Override
    public void onUp(com.elvozo.utils.geom.PointF2 point) {
    }

    @Override
    public boolean isNear(com.elvozo.utils.geom.PointF2 point) {
        onPlace();
        return true;
    }

    @Override
    public void reset() {
    }

    @Override
    protected boolean isWallType() {
        return false;
    }

    @Override
    protected void onPlace() {
        getHost().getEventSink().showHint();
        getMover().onGestureStart(tmpA);
        // The completion check needs at least two points, since after one placement primary and
        // secondary are the same shape. For example, after points at A, B and C, placing at A
        // again calls applyPlacement instead of adding a fourth point.
        if (primary != null && secondary != null && primary != secondary) {
            primary.onDrop(tmpB);
            // Placing on the first point again completes the placement.
            if (tmpA.getTranslation().equals(tmpB.getTranslation())) {
                applyPlacement();
                return;
            }
        }
        placeItem();
    }

    @Override
    public void deactivate() {
        super.deactivate();
        secondary = null;
        primary = null;
    }

    public ExtendedSketchView getMover() {
        return getHost().getScene().getMover();
    }

    protected void placeItem() {
        // The new point gets a point host created by the scene, takes the mover's transform from
        // tmpA and becomes secondary. Only the first point of a chain also becomes primary.
        secondary = newItem();
        com.elvozo.sketch.item.Point3dHost host = getSketch().getHost().getScene().createPointHost(secondary);
        secondary.setModel(host);
        secondary.applyTransform(tmpA);
        secondary.setScene(getHost().getScene());
        getHost().selectShape(secondary);
        getMover().setSelectable(false);
        if (primary == null) {
            primary = secondary;
        }
    }

    public void onShapeRemoved(SketchShape item) {
        // Removing the latest point moves secondary to whatever its getNext returns. Once
        // secondary is null the chain counts as empty and primary is cleared too.
        if (item == secondary) {
            secondary = secondary.getNext();
        }
        if (secondary == null) {
            primary = null;
        }
    }

    public void setItems(Point3dShape primary, Point3dShape secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }

    public Point3dShape getPrimary() {
        return primary;
    }

    public Point3dShape getSecondary() {
        return secondary;
    }

    /**
     * Package-private aliases of the getters, used by the subclasses in this package.
     */
    Point3dShape primaryItem() {
        return primary;
    }

    Point3dShape secondaryItem() {
        return secondary;
    }

}
