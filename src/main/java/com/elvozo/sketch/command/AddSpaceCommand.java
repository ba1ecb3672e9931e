/*
 * Undoable command that runs the shared placement step and then adds the Space to the scene at the
 * start shape. Undo is inherited; once it completes, the primary item tool is restored and
 * notifyAdded is called.
 */
package com.elvozo.sketch.command;

import com.elvozo.domain.Space;
import com.elvozo.sketch.item.Point3dShape;
import com.elvozo.sketch.tools.PairedItemTool;

public class AddSpaceCommand extends PlaceItemCommand {
    private final Space space;

    public AddSpaceCommand(Point3dShape start, Point3dShape end, Space space) {
        // Always passes true, so execute parents the end shape to the start.
        super(start, end, true);
        this.space = space;
    }

    @Override
    public void execute() {
        super.execute();
        getEditor().getScene().addSpace(getStart(), space);
    }

    @Override
    PairedItemTool createSketchEntity() {
        return getEditor().getToolRegistry().getPrimaryItemTool();
    }

    @Override
    void onFinished() {
        getEditor().getScene().notifyAdded();
    }
}
