/*
 * Stores the last picked d_2 target and decides pickability: a d_2 object needs both Z() and aj()
 * to return true, while any other object passes.
 */
package com.elvozo.rajawalihelper.picking2;

public abstract class PickerBase {

    private org.c.d_2 target;

    public org.c.d_2 getTarget() {
        return target;
    }

    protected boolean isPickable(org.c.o.a_2 object) {
        if (object instanceof org.c.d_2) {
            final org.c.d_2 child = (org.c.d_2) object;
            return child.Z() && child.aj();
        }
        return true;
    }

    public void setTarget(org.c.d_2 target) {
        this.target = target;
    }

    public void clearTarget() {
        target = null;
    }
}
