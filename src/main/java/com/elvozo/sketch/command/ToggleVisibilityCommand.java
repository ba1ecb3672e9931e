/*
 * Undoable horizontal flip. execute and undo both invert the item's flipX flag, so each one
 * reverses the other. execute then sets the bumped version and undo sets the original one.
 */
package com.elvozo.sketch.command;

import com.elvozo.sketch.undo.AbstractCommand;
import com.elvozo.sketch.item.TransformableItem;

public class ToggleVisibilityCommand extends AbstractCommand {
    private TransformableItem item;
    private int newVersion;

    private int oldVersion;

    public ToggleVisibilityCommand(TransformableItem item1) {
        item = item1;
        oldVersion = item1.getVersion();
        newVersion = item1.incrementVersion();
    }

    @Override
    public void execute() {
        item.setFlipX(!item.isFlipX());
        item.setVersion(newVersion);
    }

    @Override
    public void undo() {
        item.setFlipX(!item.isFlipX());
        item.setVersion(oldVersion);
    }
}
