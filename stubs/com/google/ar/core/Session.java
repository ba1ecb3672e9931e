/*
 * Stand-in for ARCore's com.google.ar.core.Session (an AR device service; ARCore is not served).
 * It simulates a phone held still in a room and slowly turned about the vertical axis: each update()
 * is one camera frame; the camera pose is computed from the frame number, the floor (upward plane)
 * is found after a few frames and grows as more of it is seen, the ceiling (downward plane) later,
 * and the point cloud holds the floor points in view.
 */
package com.google.ar.core;

import android.content.Context;

import com.google.ar.core.exceptions.CameraNotAvailableException;
import com.google.ar.core.exceptions.SessionPausedException;
import com.google.ar.core.exceptions.UnavailableApkTooOldException;
import com.google.ar.core.exceptions.UnavailableArcoreNotInstalledException;
import com.google.ar.core.exceptions.UnavailableDeviceNotCompatibleException;
import com.google.ar.core.exceptions.UnavailableSdkTooOldException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class Session {
    /** Floor and ceiling heights relative to the camera's start, metres. */
    private static float floorY = -1.4f;
    private static float ceilingY = 1.1f;
    /** Yaw turned per frame, radians. */
    private static final double YAW_PER_FRAME = 0.02;
    private static final int FLOOR_FOUND_AT = 8;
    private static final int CEILING_FOUND_AT = 30;

    private final Plane floor = new Plane(Plane.Type.HORIZONTAL_UPWARD_FACING);
    private final Plane ceiling = new Plane(Plane.Type.HORIZONTAL_DOWNWARD_FACING);
    private final List<Anchor> anchors = new ArrayList<>();
    private Config config;
    private boolean resumed;
    private boolean closed;
    private int frameNumber;
    private int displayWidth = 1080;
    private int displayHeight = 1920;

    public Session(Context context) throws UnavailableArcoreNotInstalledException, UnavailableApkTooOldException,
            UnavailableSdkTooOldException, UnavailableDeviceNotCompatibleException {
        switch (ArCoreApk.getInstance().checkAvailability(context)) {
            case SUPPORTED_INSTALLED: break;
            case SUPPORTED_NOT_INSTALLED: throw new UnavailableArcoreNotInstalledException("ARCore not installed");
            case SUPPORTED_APK_TOO_OLD: throw new UnavailableApkTooOldException("ARCore too old");
            default: throw new UnavailableDeviceNotCompatibleException("Device not compatible");
        }
        config = new Config(this);
    }

    /** Sets the room the simulated camera stands in (a test's setting). */
    public static void setRoom(float floorHeight, float ceilingHeight) {
        floorY = floorHeight;
        ceilingY = ceilingHeight;
    }

    public void configure(Config config) { this.config = config; }

    public void resume() throws CameraNotAvailableException {
        if (closed) throw new CameraNotAvailableException("Session closed");
        resumed = true;
    }

    public void pause() { resumed = false; }

    public void close() {
        resumed = false;
        closed = true;
    }

    boolean isPaused() { return !resumed; }

    public void setDisplayGeometry(int rotation, int width, int height) {
        displayWidth = Math.max(1, width);
        displayHeight = Math.max(1, height);
    }

    public void setCameraTextureName(int textureName) { }

    /** The next camera frame. */
    public Frame update() throws CameraNotAvailableException {
        if (!resumed) throw new SessionPausedException("Session paused");
        frameNumber++;
        double yaw = frameNumber * YAW_PER_FRAME;
        // Rotation about +Y by yaw: q = (0, sin(yaw/2), 0, cos(yaw/2)).
        Pose cameraPose = new Pose(new float[] {0, 0, 0}, new float[] {0, (float) Math.sin(yaw / 2), 0, (float) Math.cos(yaw / 2)});
        boolean horizontal = config.getPlaneFindingMode() != Config.PlaneFindingMode.DISABLED;
        track(floor, horizontal && frameNumber >= FLOOR_FOUND_AT, frameNumber - FLOOR_FOUND_AT, floorY, false);
        track(ceiling, horizontal && frameNumber >= CEILING_FOUND_AT, frameNumber - CEILING_FOUND_AT, ceilingY, true);
        return new Frame(new Camera(this, cameraPose, (float) displayWidth / displayHeight), floorPoints(yaw));
    }

    private static void track(Plane plane, boolean seen, int framesSeen, float height, boolean downward) {
        if (!seen) return;
        plane.trackingState = TrackingState.TRACKING;
        // A downward plane is the upward one turned over about X.
        float[] rotation = downward ? new float[] {1, 0, 0, 0} : new float[] {0, 0, 0, 1};
        plane.centerPose = new Pose(new float[] {0, height, -1.5f}, rotation);
        float extent = Math.min(4f, 0.5f + 0.1f * framesSeen);
        plane.extentX = extent;
        plane.extentZ = extent;
    }

    /** Floor points 1-3 m ahead of the camera, as x, y, z, confidence. */
    private float[] floorPoints(double yaw) {
        if (frameNumber < 2) return new float[0];
        float[] out = new float[5 * 5 * 4];
        double sin = Math.sin(yaw), cos = Math.cos(yaw);
        int k = 0;
        for (int i = 0; i < 5; i++) {
            for (int j = 0; j < 5; j++) {
                double x = -1 + 0.5 * j, z = -1 - 0.5 * i;
                out[k++] = (float) (x * cos + z * sin);
                out[k++] = (float) (floorY + 0.01 * Math.sin(frameNumber + i * 5 + j));
                out[k++] = (float) (-x * sin + z * cos);
                out[k++] = 0.9f;
            }
        }
        return out;
    }

    @SuppressWarnings("unchecked")
    public <T> Collection<T> getAllTrackables(Class<T> type) {
        List<T> out = new ArrayList<>();
        if (type == Plane.class) {
            if (floor.trackingState == TrackingState.TRACKING) out.add((T) floor);
            if (ceiling.trackingState == TrackingState.TRACKING) out.add((T) ceiling);
        }
        return out;
    }

    public Anchor createAnchor(Pose pose) {
        if (!resumed) throw new SessionPausedException("Session paused");
        Anchor anchor = new Anchor(this);
        anchors.add(anchor);
        return anchor;
    }

    void removeAnchor(Anchor anchor) { anchors.remove(anchor); }
}
