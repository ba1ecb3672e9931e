/*
 * A wall tool that places a Door3dShape between the two points supplied by the top view model,
 * using the host's mode handler for the model and the transform. It notifies the sketch view when
 * placement ends and logs the wall message when activated.
 */
package com.elvozo.sketch.tools;

import com.elvozo.app.BaseElvozoApplication;
import com.elvozo.sketch.SketchMessages;
import com.elvozo.sketch.item.Door3dShape;
import com.elvozo.sketch.item.Point3dShape;
import com.elvozo.sketch.item.Shape3dItem;

import kotlin.Pair;

public class SketchEditorTool extends AbstractWallTool {

    @Override
    public SketchView2 getManipulator() {
        return getHost().getModeHandler().getTopViewModel();
    }

    @Override
    protected Shape3dItem createWall() {
        Door3dShape shape3dItem = new Door3dShape();
        shape3dItem.setModel(getSketch().getHost().getModeHandler().createModel(shape3dItem));
        shape3dItem.setTransform(getHost().getModeHandler());
        Pair<Point3dShape, Point3dShape> pair = getHost().getModeHandler().getTopViewModel().getPointPair();
        // Without a point pair, no door is placed and null is returned; the shape already built is
        // discarded.
        if (pair != null) {
            shape3dItem.attachTiles(pair.getFirst(), pair.getSecond());
            return shape3dItem;
        } else {
            return null;
        }
    }

    @Override
    protected void onPlace() {
        super.onPlace();
        getHost().getSketchView().onInteractionEnded();
    }

    @Override
    public void activate() {
        super.activate();
        BaseElvozoApplication.getInstance2().logMessage(SketchMessages.instance.getWallMessage());
    }


}
