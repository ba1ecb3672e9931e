/*
 * Places window openings on walls. It steers the wall view instead of the product view and logs an
 * event on every activation.
 */
package com.elvozo.sketch.tools;

import com.elvozo.app.BaseElvozoApplication;
import com.elvozo.sketch.SketchEvents;
import com.elvozo.sketch.item.Point3dShape;
import com.elvozo.sketch.item.Shape3dItem;
import com.elvozo.sketch.item.Window3dItem;

public class OpeningTool extends AbstractWallTool {

    @Override
    protected Shape3dItem createWall() {
        // The window gets a scene transform and is attached between the wall view's current point
        // pair. Without a pair it returns null, so AbstractWallTool.onPlace places nothing.
        Window3dItem result = new Window3dItem();
        result.setTransform(getSketch().getHost().getScene().transformForWindow(result));
        result.setScene(getHost().getScene());
        kotlin.Pair<Point3dShape, Point3dShape> pair = getHost().getScene().getWallView().getPointPair();
        if (pair != null) {
            result.attachTiles(pair.getFirst(), pair.getSecond());
            return result;
        }
        return null;
    }

    @Override
    public SketchView2 getManipulator() {
        return getHost().getScene().getWallView();
    }

    @Override
    protected void onPlace() {
        super.onPlace();
        // The opening hint is shown even when no window was created.
        getHost().getEventSink().showOpeningHint();
    }

    @Override
    public void activate() {
        super.activate();
        BaseElvozoApplication.getInstance2().logMessage(SketchEvents.Events.openingEvent());
    }

}
