/*
 * Places wall-mounted items. On activation it enables the wall layer, reads the manipulator's
 * current transform into wallSize and scales it by a one-shot custom size. On placement it copies
 * the manipulator's transform into a wall item built by the subclass.
 */
package com.elvozo.sketch.tools;

import com.elvozo.domain.Space;
import com.elvozo.sketch.item.Shape3dItem;
import com.elvozo.utils.geom.Transform;
import com.elvozo.utils.geom.Vector3;

public abstract class AbstractWallTool extends AbstractPlacementTool {

    protected abstract Shape3dItem createWall();

    private Vector3 customSize;

    private final Transform wallSize = new Transform();

    @Override
    public void activate() {
        // The wall layer is enabled before super.activate adds the product preview.
        getHost().getScene().getWallLayer().setEnabled(true);
        super.activate();
        SketchView2 view = getManipulator();
        // If the view supplies no transform, wallSize is given a fixed translation of 100000 on
        // every axis.
        if (!view.onGestureStart(wallSize)) {
            wallSize.setTranslation(100000f, 100000f, 100000f);
        }
        // A custom size applies to one activation only and is then cleared, so the next activation
        // falls back to scale 1, 1, 1.
        if (customSize != null) {
            wallSize.setScale(customSize);
            customSize = null;
        } else {
            wallSize.setScale(1, 1, 1);
        }
        view.onGestureUpdate(wallSize);
    }

    @Override
    protected void onPlace() {
        Shape3dItem wall = createWall();
        // When createWall returns null, nothing is selected or transformed.
        if (wall != null) {
            getHost().selectShape(wall);
            getManipulator().onGestureStart(wallSize);
            wall.applyTransform(wallSize);
        }
    }

    @Override
    protected Space.ProdType getProdType() {
        return Space.ProdType.WALL;
    }

    @Override
    protected Vector3 getSize() {
        return new Vector3();
    }

    public void setCustomSize(Vector3 v) {
        if (v != null) {
            // Stores a new Vector3 built from v rather than v itself; null clears any pending
            // custom size.
            customSize = new Vector3(v);
        } else {
            customSize = null;
        }
    }

    @Override
    protected boolean isWallType() {
        return true;
    }

}
