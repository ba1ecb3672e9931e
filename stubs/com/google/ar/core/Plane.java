/* Stand-in for ARCore's com.google.ar.core.Plane: a horizontal surface the stand-in session tracks. */
package com.google.ar.core;

public class Plane {
    public enum Type { HORIZONTAL_UPWARD_FACING, HORIZONTAL_DOWNWARD_FACING, VERTICAL }

    private final Type type;
    Pose centerPose;
    float extentX;
    float extentZ;
    /**
     * Session only ever sets TRACKING here; ARCore can also stop a plane.
     */
    TrackingState trackingState = TrackingState.PAUSED;

    Plane(Type type) { this.type = type; }

    public Pose getCenterPose() { return centerPose; }

    public float getExtentX() { return extentX; }

    public float getExtentZ() { return extentZ; }

    public Type getType() { return type; }

    public TrackingState getTrackingState() { return trackingState; }
}
