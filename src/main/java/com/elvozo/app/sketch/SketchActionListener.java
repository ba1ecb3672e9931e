/*
 * Callbacks through which sketch editing reports its events. They cover shapes and 3D items being
 * added, selected or removed, style, width and colour changes, and point and vertex movement given
 * as Vector3. They also carry toolbar commands such as delete, duplicate, flip, undo, redo, edit
 * and crop, plus switches for enabled and visible.
 */
package com.elvozo.app.sketch;

import com.elvozo.domain.Space;
import com.elvozo.sketch.item.Point3dShape;
import com.elvozo.sketch.item.SpaceItem;
import com.elvozo.sketch.model.SketchShape;
import com.elvozo.utils.geom.Vector3;

public interface SketchActionListener {

    void onShapeAdded(SketchShape item);

    void onItemAdded(Point3dShape item);

    void onItemAddedToSpace(Point3dShape item, Space space);

    void setEnabled(boolean b);

    void setVisible(boolean visible);

    void onWidthChanged(int width);

    void onColorChanged(int color);

    void onShapeSelected(SketchShape shapeObject);

    void onClearSelection();

    void onShapeRemoved(SketchShape shape);

    void onStyleChanged(int arrowStyle);

    void onSpaceSelected(Space space);

    void onShapeTypeSelected(SpaceItem item);

    void onPointStart(Vector3 point);

    void onPointMove(Vector3 point);

    void onVertexMove(Vector3 point);

    void onDelete();

    void onDuplicate();

    void onFlip();

    void onUndo();

    void onRedo();

    void onEdit();

    void onCrop();
}
