/*
 * Undoable deselection of every point of a shape. execute walks forEachPoint and deselects each
 * visited shape, and undo walks the points again and reselects them.
 */
package com.elvozo.sketch.command;

import com.elvozo.sketch.undo.AbstractCommand;
import com.elvozo.sketch.item.Point3dShape;

public class ForEachShapeCommand extends AbstractCommand {
    private Point3dShape shape;

    public ForEachShapeCommand(Point3dShape parentShape) {
        this.shape = parentShape;
    }

    @Override
    public void execute() {
        shape.forEachPoint(new Point3dShape.PointVisitor() {
            @Override
            public void visit(Point3dShape selectableSketchShape) {
                editor.getSelectionManager().deselect(selectableSketchShape);
            }
        });
    }

    @Override
    public void undo() {
        // Undo walks the points again instead of storing them, so the point set must be unchanged
        // since execute.
        shape.forEachPoint(new Point3dShape.PointVisitor() {
            @Override
            public void visit(Point3dShape selectableSketchShape) {
                editor.getSelectionManager().select(selectableSketchShape);
            }
        });
    }
}
