/*
 * Undoable text edit on a text box. The constructor captures the current text, the getScale value
 * and the version, then bumps the version. execute applies the new text and rotation, and undo
 * reapplies the captured pair and version.
 */
package com.elvozo.sketch.command;

import com.elvozo.sketch.undo.AbstractCommand;
import com.elvozo.sketch.item.TextBoxItem;

public class ChangeTextCommand extends AbstractCommand {

    private float newRotation;
    private float oldRotation;
    private String newText;
    private String oldText;
    private TextBoxItem textBox;
    private int newVersion;
    private int oldVersion;

    public ChangeTextCommand(TextBoxItem textBox, String newText, float newRotation) {
        this.textBox = textBox;
        oldText = textBox.getTextModel().getText();
        this.newText = newText;
        // This getScale value is what undo later passes to setText as its second argument.
        oldRotation = textBox.getScale();
        this.newRotation = newRotation;
        oldVersion = textBox.getVersion();
        newVersion = textBox.incrementVersion();
    }

    @Override
    public void execute() {
        textBox.setText(newText, newRotation);
        textBox.setVersion(newVersion);
    }

    @Override
    public void undo() {
        textBox.setText(oldText, oldRotation);
        textBox.setVersion(oldVersion);
    }
}
