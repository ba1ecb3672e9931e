/*
 * Chain tool whose points are created as Point3dShape(true, false). A finished chain becomes a
 * space through the host. After each addition or removal, the host's event sink receives the count
 * returned by updateCenterAndSize.
 */
package com.elvozo.sketch.tools;

import com.elvozo.domain.Space;
import com.elvozo.sketch.item.Point3dShape;
import com.elvozo.sketch.model.SketchShape;

public class PrimaryItemTool extends PairedItemTool {

    @Override
    protected Point3dShape newItem() {
        return new Point3dShape(true, false);
    }

    @Override
    public void activate() {
        super.activate();
        if (primaryItem() == null) {
            getHost().getEventSink().showPrimaryHint();
        }
        // getHost().getScene().getMover() is the same view that getMover returns, so the mover is
        // disabled and then started.
        getHost().getScene().getMover().setEnabled(false);
        getMover().onStart();
        placed = false;
    }

    @Override
    public void deactivate() {
        // If the chain never became a space, the primary is handed to the host's forEachShape.
        // This must run before super.deactivate, which clears the primary reference the check
        // reads.
        getMover().onEnd();
        if (!placed && primaryItem() != null) {
            getHost().forEachShape(primaryItem());
        }
        super.deactivate();
    }

    @Override
    protected void placeItem() {
        super.placeItem();
        getHost().getEventSink().onPlaced(primaryItem().updateCenterAndSize());
    }

    @Override
    public void onShapeRemoved(SketchShape item) {
        super.onShapeRemoved(item);
        Point3dShape primary = primaryItem();
        int count = primary != null ? primary.updateCenterAndSize() : 0;
        getHost().getEventSink().onEdited(count);
    }

    private Space space = null;
    private boolean placed = false;

    public void setSpace(Space s) {
        space = s;
    }

    @Override
    protected void applyPlacement() {
        Point3dShape primary = primaryItem();
        if (primary != null) {
            int count = primary.updateCenterAndSize();
            // A count below three only shows the hint. With a count of 2, no space is added and
            // placed stays false.
            if (count < 3) {
                getHost().getEventSink().showHint();
            } else {
                placed = true;
                getHost().addSpace(primaryItem(), secondaryItem(), space);
            }
        }
    }

}
