/*
 * Repositions an existing 3D shape. The shape's space supplies the preview's type and size, and
 * the shape's own model is hidden while the tool is active. Placement applies the manipulator's
 * transform to the shape and selects it. setHost must be called before activate, because
 * super.activate reads getProdType and getSize from that shape.
 */
package com.elvozo.sketch.tools;

import com.elvozo.domain.Space;
import com.elvozo.sketch.item.Model3dShape;
import com.elvozo.utils.geom.Transform;

public class FloorPlacementTool extends AbstractPlacementTool {

    private Model3dShape cabinet;
    private final Transform offset2 = new Transform();

    public void setHost(Model3dShape item) {
        cabinet = item;
    }

    @Override
    public void activate() {
        super.activate();
        cabinet.getModel().setVisible(false);
    }

    @Override
    protected void onPlace() {
        getManipulator().onGestureStart(offset2);
        cabinet.applyTransform(offset2);
        getHost().setCurrentSelection(cabinet);
        getHost().refreshView();
    }

    @Override
    public void deactivate() {
        super.deactivate();
        cabinet.getModel().setVisible(true);
    }

    @Override
    protected Space.ProdType getProdType() {
        return cabinet.getSpace().getProdType();
    }

    @Override
    protected com.elvozo.utils.geom.Vector3 getSize() {
        return cabinet.getSpace().getSizeInInch();
    }

    @Override
    protected boolean isWallType() {
        return false;
    }

}
