/*
 * A multi-segment line whose vertices are the inherited handles, in order. insertPoint adds a
 * visible, selected handle at an index, and setPoint moves an existing one. A hit is a point
 * within the document scale of any segment between consecutive handles.
 */
package com.elvozo.sketch.item;

import com.elvozo.app.BaseElvozoApplication;
import com.elvozo.sketch.model.IndexedItem;
import com.elvozo.sketch.model.NumberedItem;
import com.elvozo.sketch.model.ShapeHandle;
import com.elvozo.sketch.model.SketchShape;
import com.elvozo.sketch.style.SketchDocuments;
import com.elvozo.utils.geom.PointF2;

public class PolylineShape extends SketchShape {
    /**
     * Starts as null, so getController returns null until setColor is called.
     */
    private IndexedItem color;
    private NumberedItem guide;

    public void insertPoint(int index, PointF2 create) {
        ShapeHandle point = new ShapeHandle(this);
        point.setSelected(true);
        point.setVisible(true);
        point.moveToPoint(create);
        // Inserting shifts later vertices. For example, inserting at index 1 between A and B gives
        // A, new, B, which splits that segment into two.
        handles.add(index, point);
    }

    @Override
    public boolean hitTestPoint(PointF2 p) {
        // Each segment between consecutive handles is tested. With fewer than two handles
        // nothing is hit.
        boolean c = false;
        // The loop stops at the first hit; three handles test the pairs (0,1) and then (1,2).
        for (int i = 0; !c && i + 1 < handles.size(); i++) {
            c = BaseElvozoApplication.getInstance2().getScreenSize().isNear(handles.get(i).getPoint(), handles.get(i + 1).getPoint(), SketchDocuments.scale, p);
        }
        return c;
    }

    public void setPoint(int index, PointF2 point) {
        handles.get(index).moveToPoint(point);
    }

    @Override
    public IndexedItem getController() {
        return color;
    }

    public void setColor(IndexedItem color) {
        this.color = color;
    }

    public void setGuide(NumberedItem guide) {
        this.guide = guide;
    }
}
