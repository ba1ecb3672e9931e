/*
 * Undoable label edit. The constructor snapshots the current text and the shape version, then
 * bumps the version. execute writes the new text and the bumped version, and undo writes back the
 * old text and the old version.
 */
package com.elvozo.sketch.command;

import com.elvozo.sketch.undo.AbstractCommand;
import com.elvozo.sketch.model.SketchShape;
import com.elvozo.sketch.style.EditableText;

public class ChangeLabelCommand extends AbstractCommand {

    private EditableText editableText;
    private SketchShape shape;
    private String newText;
    private String oldText;
    private int newVersion;
    private int oldVersion;

    public ChangeLabelCommand(SketchShape shape, EditableText editableText, String newText) {
        this.shape = shape;
        this.editableText = editableText;
        this.newText = newText;
        // Read in the constructor, so the command must be built before the text changes or undo
        // would restore the new text.
        oldText = editableText.getText();
        oldVersion = shape.getVersion();
        newVersion = shape.incrementVersion();
    }

    @Override
    public void execute() {
        editableText.setText(newText);
        shape.setVersion(newVersion);
    }

    @Override
    public void undo() {
        editableText.setText(oldText);
        shape.setVersion(oldVersion);

    }

}
