/*
 * Undoable move of a shape to the front or back of its document, chosen by the visible flag.
 * execute stores the index the document returns, and undo moves the shape to that stored index.
 * oldPosition holds the prior version and oldDepth holds the bumped one.
 */
package com.elvozo.sketch.command;

import com.elvozo.sketch.undo.AbstractCommand;
import com.elvozo.sketch.model.SketchShape;

public class ToggleOrderCommand extends AbstractCommand {

    private SketchShape model;
    private int newPosition;
    private int oldDepth, oldPosition;
    private boolean visible;

    public ToggleOrderCommand(SketchShape model, boolean visible) {
        this.model = model;
        this.visible = visible;
        oldPosition = model.getVersion();
        oldDepth = model.incrementVersion();
    }

    public SketchShape getModel() {
        return model;
    }

    @Override
    public void execute() {
        if (visible) {
            // newPosition is set only here, so undo relies on execute having run first.
            newPosition = getModel().getDocument().moveToFrontAndGetIndex(model);
        } else {
            newPosition = getModel().getDocument().moveToBackAndGetIndex(model);
        }
        model.setVersion(oldDepth);
    }

    @Override
    public void undo() {
        getModel().getDocument().moveShapeTo(model, newPosition);
        model.setVersion(oldPosition);
    }
}
