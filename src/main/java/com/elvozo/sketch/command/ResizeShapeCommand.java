/*
 * Undoable resize of a Shape3dItem. The constructor keeps the start and end transforms, stores the
 * current version in oldWidth and the result of incrementVersion in oldHeight. execute reapplies
 * oldHeight as the version, and undo applies the start transform and restores oldWidth.
 */
package com.elvozo.sketch.command;

import com.elvozo.sketch.undo.AbstractCommand;
import com.elvozo.sketch.item.Shape3dItem;
import com.elvozo.utils.geom.Transform;

public class ResizeShapeCommand extends AbstractCommand {
    private final Shape3dItem frame;
    private final Transform startRect = new Transform();
    private final Transform endRect = new Transform();

    private int oldWidth;
    private int oldHeight;

    public ResizeShapeCommand(Shape3dItem frame, Transform start, Transform end) {
        this.frame = frame;
        startRect.copyFrom(start);
        endRect.copyFrom(end);
        oldWidth = frame.getVersion();
        oldHeight = frame.incrementVersion();
    }

    @Override
    public void execute() {
        frame.setVersion(oldHeight);
    }

    @Override
    public void undo() {
        frame.applyTransform(startRect);
        frame.setVersion(oldWidth);
    }
}
