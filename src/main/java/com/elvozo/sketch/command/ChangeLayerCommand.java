/*
 * Undoable change of one tool option on a shape. execute passes the new entry to onOptionsChanged
 * and undo passes the old one, each paired with the matching version captured in the constructor.
 */
package com.elvozo.sketch.command;

import com.elvozo.lists.Entry;
import com.elvozo.sketch.undo.AbstractCommand;
import com.elvozo.sketch.model.SketchShape;
import com.elvozo.sketch.model.ToolOption;

public class ChangeLayerCommand extends AbstractCommand {

    private Entry newEntry;
    private Entry oldEntry;
    private ToolOption option;
    private SketchShape shape;
    private int oldVersion;
    private int newVersion;

    public ChangeLayerCommand(SketchShape shape, ToolOption option, Entry oldEntry, Entry newEntry) {
        this.shape = shape;
        this.option = option;
        // The old entry comes from the caller, not from the shape, so it must be the value in
        // effect before the change.
        this.oldEntry = oldEntry;
        this.newEntry = newEntry;
        oldVersion = shape.getVersion();
        newVersion = shape.incrementVersion();
    }

    @Override
    public void execute() {
        shape.onOptionsChanged(option, newEntry);
        shape.setVersion(newVersion);
    }

    @Override
    public void undo() {
        shape.onOptionsChanged(option, oldEntry);
        shape.setVersion(oldVersion);
    }

}
