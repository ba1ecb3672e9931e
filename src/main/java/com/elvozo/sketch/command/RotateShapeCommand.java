/*
 * Undoable scale, rotation and move of a shape handle. The constructor records the start and end
 * scale, rotation and point, and captures the version before and after a bump. undo sets the start
 * scale, then the start rotation, then moves to the start point and restores the earlier version.
 */
package com.elvozo.sketch.command;

import com.elvozo.sketch.undo.AbstractCommand;
import com.elvozo.sketch.model.ShapeHandle;
import com.elvozo.utils.geom.PointF2;

public class RotateShapeCommand extends AbstractCommand {

    private float endRotation;
    private float startRotation;
    private float endScale;
    private float startScale;
    private PointF2 startPoint = new PointF2();
    private PointF2 endPoint = new PointF2();
    private ShapeHandle shape;
    private int newVersion;
    private int oldVersion;

    public RotateShapeCommand(ShapeHandle shape, float startScale, float endScale, float startRotation, float endRotation, PointF2 start, PointF2 end) {
        this.shape = shape;
        this.startScale = startScale;
        this.endScale = endScale;
        this.startRotation = startRotation;
        this.endRotation = endRotation;
        startPoint.set(start);
        endPoint.set(end);
        oldVersion = shape.getShape().getVersion();
        newVersion = shape.getShape().incrementVersion();
    }

    @Override
    public void execute() {
    }

    @Override
    public void undo() {
        shape.setScale(startScale);
        shape.setRotation(startRotation);
        shape.moveToPoint(startPoint);
        shape.getShape().setVersion(oldVersion);
        // Called last, after scale, rotation, position and version are all restored, so it sees
        // the final state.
        shape.onScaled();
    }

}
