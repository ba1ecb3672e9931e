/*
 * Undoable move of a shape handle. The constructor stores the start and end points and captures
 * the shape version before and after a bump. execute only reapplies the bumped version, while undo
 * moves the handle back to the start point and restores the earlier version.
 */
package com.elvozo.sketch.command;

import com.elvozo.sketch.undo.AbstractCommand;
import com.elvozo.sketch.model.ShapeHandle;
import com.elvozo.utils.geom.PointF2;

public class MoveShapeCommand extends AbstractCommand {

    private int newOrder;
    private PointF2 startPoint = new PointF2();

    private PointF2 endPoint = new PointF2();
    private ShapeHandle shape;

    private int oldOrder;

    public MoveShapeCommand(ShapeHandle shape, PointF2 start, PointF2 end) {
        this.shape = shape;
        startPoint.set(start);
        endPoint.set(end);
        oldOrder = shape.getShape().getVersion();
        newOrder = shape.getShape().incrementVersion();
    }

    @Override
    public void execute() {
        shape.getShape().setVersion(newOrder);
    }

    @Override
    public void undo() {
        shape.moveToPoint(startPoint);
        shape.getShape().setVersion(oldOrder);
    }

}
