/*
 * Stores a text box frame change as an undoable step, with centers and sizes held in its own
 * PointF2 and Size2 fields filled from the caller's values. The constructor reads the current
 * version, then calls incrementVersion and keeps its result. execute lays the box out at the end
 * center and size and sets that newer version.
 */
package com.elvozo.sketch.command;

import com.elvozo.sketch.undo.AbstractCommand;
import com.elvozo.sketch.item.TextBoxItem;
import com.elvozo.utils.geom.PointF2;
import com.elvozo.utils.geom.Size2;

public class ChangeFrameCommand extends AbstractCommand {

    private PointF2 startCenter = new PointF2();
    private Size2 startSize = new Size2();
    private PointF2 endCenter = new PointF2();
    private Size2 endSize = new Size2();
    private TextBoxItem textBox;

    private int newVersion;
    private int oldVersion;

    public ChangeFrameCommand(TextBoxItem textBox, PointF2 start, Size2 startSize, PointF2 end, Size2 endSize) {
        this.textBox = textBox;
        startCenter.set(start);
        this.startSize.setSize(startSize);
        endCenter.set(end);
        this.endSize.setSize(endSize);
        // Read before the bump so that undo can put it back.
        oldVersion = textBox.getVersion();
        newVersion = textBox.incrementVersion();
    }

    @Override
    public void execute() {
        textBox.layoutAt(endCenter, endSize);
        textBox.setVersion(newVersion);
    }

    @Override
    public void undo() {
        // Undo lays out at the start center and size; execute lays out at the end ones.
        textBox.layoutAt(startCenter, startSize);
        textBox.setVersion(oldVersion);
    }

}
