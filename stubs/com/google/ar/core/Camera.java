/* Stand-in for ARCore's com.google.ar.core.Camera: the device camera's pose and projection in one frame. */
package com.google.ar.core;

import com.google.ar.core.exceptions.SessionPausedException;

public class Camera {
    /** Vertical field of view of the simulated camera, degrees. */
    static final float FOV_Y = 60f;

    private final Session session;
    private final Pose pose;
    private final float aspect;

    Camera(Session session, Pose pose, float aspect) {
        this.session = session;
        this.pose = pose;
        this.aspect = aspect;
    }

    public Pose getDisplayOrientedPose() { return pose; }

    /** A column-major OpenGL perspective matrix. */
    public void getProjectionMatrix(float[] dest, int offset, float near, float far) {
        if (session.isPaused()) throw new SessionPausedException("Session paused");
        float f = (float) (1 / Math.tan(Math.toRadians(FOV_Y) / 2));
        for (int i = 0; i < 16; i++) dest[offset + i] = 0;
        dest[offset] = f / aspect;
        dest[offset + 5] = f;
        dest[offset + 10] = (far + near) / (near - far);
        dest[offset + 11] = -1;
        dest[offset + 14] = 2 * far * near / (near - far);
    }
}
