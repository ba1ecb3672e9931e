/*
 * Undoable deselection of one shape. execute deselects it and clears the editor's current
 * selection, and undo selects it again and makes it current.
 */
package com.elvozo.sketch.command;

import com.elvozo.sketch.undo.AbstractCommand;
import com.elvozo.sketch.model.SketchShape;

public class ToggleSelectCommand extends AbstractCommand {

    private SketchShape model;

    public ToggleSelectCommand(SketchShape model1) {
        model = model1;
    }

    @Override
    public void execute() {
        editor.getSelectionManager().deselect(model);
        editor.setCurrentSelection(null);
    }

    @Override
    public void undo() {
        editor.getSelectionManager().select(model);
        editor.setCurrentSelection(model);
    }

}
