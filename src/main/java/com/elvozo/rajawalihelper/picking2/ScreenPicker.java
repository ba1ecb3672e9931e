/*
 * Holds a ray and a picked point for subclasses. updateRay refreshes the ray, and pick then hands
 * its current near and far points to testFace.
 */
package com.elvozo.rajawalihelper.picking2;

/**
 * Abstraction for pickers that trace a ray from the camera's near plane to its far plane.
 */

public abstract class ScreenPicker extends PickerBase {

    private final org.c.g.a.b_2 pickedPoint = new org.c.g.a.b_2();
    private final ScreenRay screenRay = new ScreenRay();

    public org.c.g.a.b_2 getPickedPoint() {
        return pickedPoint;
    }

    /**
     * The target is cleared first, so a rejected object or a miss leaves it null. pickedPoint
     * keeps its earlier value unless testFace writes it, so it is only meaningful when getTarget
     * is non-null.
     */
    public void pick(final org.c.o.a_2 object) {
        clearTarget();
        if (!isPickable(object) || !(object instanceof org.c.d_2)) {
            return;
        }
        final org.c.g.a.b_2 nearPoint = screenRay.getNear();
        final org.c.g.a.b_2 farPoint = screenRay.getFar();
        final org.c.d_2 child = (org.c.d_2) object;
        boolean pickResult = testFace(nearPoint, farPoint, child, pickedPoint);
        if (pickResult) {
            setTarget(child);
        }
    }

    public void updateRay(final org.c.j.d_2 camera, final float x, final float y) {
        screenRay.unproject(camera, x, y);
    }

    abstract boolean testFace(final org.c.g.a.b_2 near, final org.c.g.a.b_2 far, final org.c.d_2 object, final org.c.g.a.b_2 pickedPoint);
}
