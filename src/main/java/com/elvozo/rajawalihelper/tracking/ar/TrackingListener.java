/*
 * Receives ArSessionManager's plane visibility per plane type and its floor height changes;
 * usePointCloud tells whether the current tracker came from the point cloud rather than a plane.
 */
package com.elvozo.rajawalihelper.tracking.ar;

import com.google.ar.core.Plane;

public interface TrackingListener{

    void onPlanesChanged(boolean visible, Plane.Type type, boolean usePointCloud);

    /**
     * height is the tracker's y truncated to two decimals.
     */
    void onHeightChanged(double height, boolean usePointCloud);

}
