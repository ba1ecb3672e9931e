/*
 * Base for commands that pair a start and end Point3dShape with an item tool. execute optionally
 * parents the end shape to the start, then clears the current layer if it is the subclass's tool.
 * undo registers a listener on the end shape. When the listener fires, a background callback loads
 * both shapes into the subclass's tool, makes that tool current and calls onFinished.
 */
package com.elvozo.sketch.command;

import com.elvozo.app.BaseElvozoApplication;
import com.elvozo.sketch.SketchStateListener;
import com.elvozo.sketch.item.Point3dShape;
import com.elvozo.sketch.model.SketchTool;
import com.elvozo.sketch.tools.PairedItemTool;
import com.elvozo.utils.Callback;
import com.elvozo.sketch.undo.AbstractCommand;

public abstract class PlaceItemCommand extends AbstractCommand {

    private Point3dShape start;
    private Point3dShape end;
    private final boolean animated;

    public PlaceItemCommand(Point3dShape start, Point3dShape end, boolean animated1) {
        this.start = start;
        this.end = end;
        this.animated = animated1;
    }

    @Override
    public void execute() {
        if (animated) {
            end.setParent(start);
        }
        // This is a reference comparison, so the layer is cleared only when it is the very object
        // createSketchEntity returns.
        if (getEditor().getCurrentLayer() == createSketchEntity()) {
            getEditor().setCurrentLayer((SketchTool) null);
        }
    }

    @Override
    public void undo() {
        end.setDoneCallback(new SketchStateListener() {
            @Override
            public void onStateChanged(boolean done) {
                // Runs whatever the done value is, and the tool and layer work happens on the
                // background callback rather than inside the listener.
                BaseElvozoApplication.getInstance2().postToBackground(new Callback() {
                    @Override
                    public void run() {
                        PairedItemTool tool = createSketchEntity();
                        tool.setItems(start, end);
                        getEditor().setCurrentLayer(tool);
                        onFinished();
                    }
                });
            }
        });
    }

    abstract PairedItemTool createSketchEntity();

    public Point3dShape getStart() {
        return start;
    }

    abstract void onFinished();

}
