/*
 * Chain tool whose points are created as Point3dShape(false, true), with the mover enabled.
 * Closing the chain asks the host to delete the space it outlines. Each addition or removal is
 * logged and reported with the updateCenterAndSize count.
 */
package com.elvozo.sketch.tools;

import com.elvozo.app.BaseElvozoApplication;
import com.elvozo.sketch.SketchEvents;
import com.elvozo.sketch.item.Point3dShape;
import com.elvozo.sketch.model.SketchShape;

public class SecondaryItemTool extends PairedItemTool {

    @Override
    protected void placeItem() {
        super.placeItem();
        BaseElvozoApplication.getInstance2().logMessage(SketchEvents.Events.secondaryEvent());
        // primaryItem() is non-null here, because placeItem makes the first point of a chain the
        // primary.
        getHost().getEventSink().onSecondaryChanged(primaryItem().updateCenterAndSize());
    }

    @Override
    public void onShapeRemoved(SketchShape item) {
        super.onShapeRemoved(item);
        Point3dShape primary = primaryItem();
        // An emptied chain is reported as count 0.
        int count = primary != null ? primary.updateCenterAndSize() : 0;
        getHost().getEventSink().onSecondaryChanged(count);
        BaseElvozoApplication.getInstance2().logMessage(SketchEvents.Events.editEvent());
    }

    @Override
    protected Point3dShape newItem() {
        return new Point3dShape(false, true);
    }

    @Override
    public void activate() {
        super.activate();
        if (primaryItem() == null) {
            getHost().getEventSink().showSecondaryHint();
        }
        getHost().getScene().getMover().setEnabled(true);
    }

    @Override
    protected void applyPlacement() {
        getHost().deleteSpace(primaryItem(), secondaryItem(), true);
    }
}
