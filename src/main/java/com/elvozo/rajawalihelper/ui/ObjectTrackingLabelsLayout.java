package com.elvozo.rajawalihelper.ui;

import com.elvozo.sketch.model.SketchShape;
import com.elvozo.sketch.model.SketchTool;

/**
 * The AR labels over tracked objects, told by the sketch editor when a 3D shape or tool changes.
 */
public interface ObjectTrackingLabelsLayout {

    void onShapeDeselected(SketchShape shape);

    void onShapeChanged(SketchShape shape);

    void onNodeChanged(SketchTool tool);

    void onNodeRemoved(SketchTool tool);
}
