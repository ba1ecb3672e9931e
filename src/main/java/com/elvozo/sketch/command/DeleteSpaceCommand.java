/*
 * Undoable removal of a space. After the shared placement step, the scene's space at the start
 * shape is removed. Once undo completes, the secondary item tool is restored and notifyRemoved is
 * called.
 */
package com.elvozo.sketch.command;

import com.elvozo.sketch.item.Point3dShape;
import com.elvozo.sketch.tools.PairedItemTool;

public class DeleteSpaceCommand extends PlaceItemCommand {
    public DeleteSpaceCommand(Point3dShape start, Point3dShape end, boolean animated) {
        super(start, end, animated);
    }

    @Override
    public void execute() {
        super.execute();
        getEditor().getScene().removeSpace(getStart());
    }

    @Override
    PairedItemTool createSketchEntity() {
        return getEditor().getToolRegistry().getSecondaryItemTool();
    }

    @Override
    void onFinished() {
        getEditor().getScene().notifyRemoved();
    }
}
