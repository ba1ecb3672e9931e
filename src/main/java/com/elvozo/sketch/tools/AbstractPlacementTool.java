/*
 * Base for tools that place a 3D product by steering a manipulator view. activate adds a product
 * preview of the subclass's type and size to that view and, in room designer mode, moves it to a
 * floor or ceiling pose. Tap, drag, long press and pinch events are then forwarded to the view.
 * isNear commits the placement through the subclass's onPlace and hands the host over to the brush
 * tool. Subclasses choose the product type, the size and the wall behaviour, and by overriding
 * getManipulator they choose which view is steered.
 */
package com.elvozo.sketch.tools;

import com.elvozo.domain.Space;
import com.elvozo.domain.sketch3d.Room;
import com.elvozo.sketch.item.Shape3dItem;
import com.elvozo.sketch.model.SketchShape;
import com.elvozo.sketch.model.SketchTool;
import com.elvozo.sketch.model.ZoomState;

public abstract class AbstractPlacementTool extends SketchTool {

    /**
     * Scratch points reused on every call to hold canvas-converted coordinates, so the next touch
     * event overwrites their contents.
     */
    private com.elvozo.utils.geom.PointF2 pointA = new com.elvozo.utils.geom.PointF2();
    private com.elvozo.utils.geom.PointF2 pointB = new com.elvozo.utils.geom.PointF2();
    private com.elvozo.utils.geom.PointF2 pointC = new com.elvozo.utils.geom.PointF2();
    /**
     * Single transform shared by floorTransform and ceilingTransform; each call overwrites and
     * returns this same instance.
     */
    private final com.elvozo.utils.geom.Transform offset = new com.elvozo.utils.geom.Transform();
    /**
     * True when the last tap landed on the manipulator. onTransform forwards drags only while it
     * is set, and onLongPress clears it.
     */
    private boolean hit;

    @Override
    public void activate() {
        super.activate();
        Space.ProdType type = getProdType();
        SketchView2 view = getManipulator();
        com.elvozo.utils.geom.Vector3 size = getSize();

        if (getHost().isRoomDesigner()) {
            view.addProduct(size, type, true);
            com.elvozo.utils.geom.Transform transform;
            // Ceiling products start at the ceiling pose; every other type, walls included, starts
            // at the floor pose.
            switch (type) {
                case CEILING:
                    transform = ceilingTransform(getHost().getScene().getRoom());
                    break;
                default:
                    transform = floorTransform(getHost().getScene().getRoom());
            }
            view.onGestureUpdate(transform);
        } else {
            view.addProduct(size, type, false);
        }

        floorTransform(getHost().getScene().getRoom());
        getHost().setCurrentSelection(null);
        getHost().getSketchView().updatePlacementInstruction(this, 1);
    }

    @Override
    public void deactivate() {
        super.deactivate();
        // Wall-type tools leave the manipulator visible after deactivation; the others hide it.
        getManipulator().setVisible(isWallType());
        getHost().getSketchView().updatePlacementInstruction(this, 0);
    }

    /**
     * Acts only while the tool is active. Becoming active locks the manipulator for wall-type
     * tools and unlocks it for the others, and going inactive sets its visibility the same way
     * deactivate does.
     */
    public void setActive(boolean active) {
        if (isActive()) {
            if (active) {
                getManipulator().setLocked(isWallType());
            } else {
                getManipulator().setVisible(isWallType());
            }
        }
    }

    @Override
    public boolean isNear(com.elvozo.utils.geom.PointF2 point) {
        // A proximity check here commits the placement. The instruction moves to step 2, the
        // subclass's onPlace runs, and if this tool is still the current layer the host switches
        // to the brush tool. The method always reports true.
        super.isNear(point);
        getHost().getSketchView().updatePlacementInstruction(this, 2);
        onPlace();
        if (getHost().getCurrentLayer() == this) {
            getHost().setCurrentLayer(getHost().getToolRegistry().getBrushTool());
        }
        return true;
    }

    @Override
    public Class<? extends SketchShape> getShapeType() {
        return Shape3dItem.class;
    }

    protected abstract Space.ProdType getProdType();

    protected abstract com.elvozo.utils.geom.Vector3 getSize();

    protected abstract void onPlace();

    protected abstract boolean isWallType();

    @Override
    public boolean onTap(com.elvozo.utils.geom.PointF2 point) {
        // The raw point is converted through the canvas midpoint into pointA before the
        // manipulator's hit test.
        getHost().getCanvas().midpoint(point, pointA);
        hit = getManipulator().onTap(pointA);
        return hit;
    }

    @Override
    public boolean onTransform(com.elvozo.utils.geom.PointF2 point, com.elvozo.utils.geom.PointF2 last, com.elvozo.utils.geom.PointF2 from) {
        if (hit) {
            getHost().getCanvas().midpoint(point, pointA);
            getHost().getCanvas().midpoint(last, pointB);
            getHost().getCanvas().midpoint(from, pointC);
            getManipulator().onTransform(pointA, pointB, pointC);
        }
        return hit;
    }

    @Override
    public boolean onLongPress(com.elvozo.utils.geom.PointF2 point) {
        // The long press is forwarded, then hit is cleared so drags are ignored until the next tap
        // hits the manipulator again.
        getHost().getCanvas().midpoint(point, pointA);
        getManipulator().onLongPress(pointA);
        hit = false;
        return super.onLongPress(point);
    }

    @Override
    public void onMove(com.elvozo.utils.geom.PointF2 point) {
        super.onMove(point);
        // Unlike tap and drag, move and up events reach the manipulator with the unconverted
        // point.
        getManipulator().onMove(point);
    }

    @Override
    public void onUp(com.elvozo.utils.geom.PointF2 point) {
        super.onUp(point);
        getManipulator().onUp(point);
    }

    @Override
    public void reset() {
        super.reset();
        getManipulator().reset();
    }

    @Override
    public boolean onGestureStart(ZoomState gesture) {
        super.onGestureStart(gesture);
        return getManipulator().onGestureStart(gesture);
    }

    @Override
    public boolean onGestureUpdate(ZoomState gesture) {
        super.onGestureUpdate(gesture);
        return getManipulator().onGestureUpdate(gesture);
    }

    @Override
    public boolean onGestureEnd(ZoomState gesture) {
        super.onGestureEnd(gesture);
        return getManipulator().onGestureEnd(gesture);
    }

    private com.elvozo.utils.geom.Transform floorTransform(Room room) {
        // In floor mode the scene decides the floor pose. Otherwise the product sits at the
        // origin, pushed back by half the room depth, so a depth of 120 gives translation (0, 0,
        // -60).
        if (getHost().getScene().isFloorMode()) {
            getHost().getScene().placeOnFloor(offset);
        } else {
            offset.setTranslation(0.0F, 0.0F, (float) -room.Mesh.Attributes.Size.Depth / 2.0F);
        }
        return offset;
    }

    private com.elvozo.utils.geom.Transform ceilingTransform(Room room) {
        // Makes the same choice as floorTransform, but the fallback also lifts the product to the
        // room height: height 96 and depth 120 give (0, 96, -60).
        if (getHost().getScene().isFloorMode()) {
            getHost().getScene().placeOnCeiling(offset);
        } else {
            offset.setTranslation(0.0F, (float) room.Mesh.Attributes.Size.Height, (float) -room.Mesh.Attributes.Size.Depth / 2.0F);
        }
        return offset;
    }

    /**
     * Every manipulator call in this class goes through here, so a subclass that overrides it
     * redirects all forwarding to another view.
     */
    public SketchView2 getManipulator() {
        return getHost().getScene().getProductView();
    }

}
