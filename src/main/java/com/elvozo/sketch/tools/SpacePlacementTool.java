/*
 * Places a new 3D model for a given space. setSpace must come before activate, because the
 * preview's type and size are read from the space. The optional size vector seeds the manipulator
 * on activation and also overrides the scale of the placed model.
 */
package com.elvozo.sketch.tools;

import com.elvozo.domain.Space;
import com.elvozo.sketch.item.Model3dShape;

public class SpacePlacementTool extends AbstractPlacementTool {

    private Space space;
    private final com.elvozo.utils.geom.Transform tmpSize = new com.elvozo.utils.geom.Transform();
    private com.elvozo.utils.geom.Vector3 size;

    public void setSpace(Space space, com.elvozo.utils.geom.Vector3 size) {
        this.space = space;
        this.size = size;
    }

    @Override
    public void activate() {
        super.activate();
        if (size != null) {
            getManipulator().onSelected(size);
        }
    }

    @Override
    protected void onPlace() {
        Model3dShape m3 = new Model3dShape();
        m3.setScene(getHost().getScene());
        m3.setSpace(space);
        // The model is built from the transform the scene assigns to this shape.
        m3.setTransform(getSketch().getHost().getScene().transformFor(m3));
        m3.setModel(m3.getTransform().createModel(m3));
        getHost().selectShape(m3);
        getManipulator().onGestureStart(tmpSize);
        // Without a size, the scale stays whatever onGestureStart wrote into tmpSize.
        if (size != null) {
            tmpSize.setScale(size);
        }
        m3.applyTransform(tmpSize);
    }

    @Override
    protected Space.ProdType getProdType() {
        return space.getProdType();
    }

    @Override
    protected com.elvozo.utils.geom.Vector3 getSize() {
        return space.getSizeInInch();
    }

    @Override
    protected boolean isWallType() {
        return true;
    }

}
