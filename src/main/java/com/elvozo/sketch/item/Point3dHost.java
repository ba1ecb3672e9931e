/*
 * The model-side contract that Point3dShape casts its model to: chain links, depth, target
 * coordinates, a done callback and the closed flag.
 */
package com.elvozo.sketch.item;

import com.elvozo.sketch.SketchStateListener;

public interface Point3dHost extends ShapeModel {
    Point3dShape getPrevious();

    void setPrevious(Point3dShape source);

    int getDepth();

    double getTargetX();

    double getTargetY();

    void setDoneCallback(SketchStateListener doneCallback);

    void setClosed(boolean snap);

    Point3dShape getNext();
}
