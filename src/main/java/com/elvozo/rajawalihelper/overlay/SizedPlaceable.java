/*
 * An abstract placeable that reports width and depth from its primary node's geometry, scaled by
 * that node's O() and P() values. Length, thickness and the four visual hooks are left to
 * subclasses.
 */
package com.elvozo.rajawalihelper.overlay;

import com.elvozo.rajawalihelper.geometry.GeometryUtils;

public abstract class SizedPlaceable extends ColoredNode {


    public double getWidth() {
        BaseNode primary = getPrimaryNode();
        return GeometryUtils.getBoundingWidth(primary) * primary.O();
    }

    public double getDepth() {
        BaseNode primary = getPrimaryNode();
        return GeometryUtils.getDepth(primary) * primary.P();
    }

    abstract public void setLength(double length);
    abstract public void setThickness(double thickness);

    abstract public void prepareVisuals() ;
    abstract public void updateVisuals() ;
    abstract public void attachVisuals() ;
    abstract public void detachVisuals() ;


}
