/*
 * A strategy that turns a list of point paths into a combined list of paths.
 */
package com.elvozo.sketch.tools;

import com.elvozo.utils.geom.PointF2;

import java.util.List;

public interface PathProcessor {
    List<List<PointF2>> clipPaths(List<List<PointF2>> paths);

}
