/*
 * Undoable selection of one shape: execute selects it through the editor's selection manager and
 * undo deselects it, with no version bookkeeping.
 */
package com.elvozo.sketch.command;

import com.elvozo.sketch.undo.AbstractCommand;
import com.elvozo.sketch.model.SketchShape;

public class SelectShapeCommand extends AbstractCommand {

    private SketchShape model;

    public SelectShapeCommand(SketchShape model) {
        this.model = model;
    }

    @Override
    public void execute() {
        editor.getSelectionManager().select(model);
    }

    @Override
    public void undo() {
        editor.getSelectionManager().deselect(model);
    }
}
