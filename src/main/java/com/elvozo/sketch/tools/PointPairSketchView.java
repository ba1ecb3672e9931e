/*
 * A sketch view that can supply a pair of Point3dShape points.
 */
package com.elvozo.sketch.tools;

import com.elvozo.sketch.item.Point3dShape;

import kotlin.Pair;

public interface PointPairSketchView extends SketchView2 {
    Pair<Point3dShape, Point3dShape> getPointPair();
}
