package com.elvozo.rajawalihelper.tracking.ar;

import android.app.Activity;

import com.elvozo.rajawalihelper.ArSceneRenderer;
import com.elvozo.rajawalihelper.tracking.base.BaseTracker;
import com.elvozo.rajawalihelper.tracking.orientation.Rotation;
import com.elvozo.rajawalihelper.tracking.sources.TrackedObject;

import org.c.g.a.b_2;
import org.c.g.e_2;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The AR scene renderer driven by the ARCore session: the session is resumed and paused with the
 * renderer, each frame updates it, and the camera takes its projection, rotation and position
 * above the tracked floor from the session.
 */
public class ArCoreRenderer extends ArSceneRenderer {
    private static final float NEAR_PLANE = 1f;
    private static final float FAR_PLANE = 2000f;
    /** The screen the session runs for (the renderer itself holds the application context). */
    private final Activity activity;

    public ArCoreRenderer(Activity activity) {
        super(true);
        this.activity = activity;
    }

    public void setLabelsEnabled(boolean enabled) {
    }

    /**
     * The session lives with the GL surface: it is created and resumed when the surface is.
     */
    @Override
    public void a(EGLConfig config, GL10 gl, int width, int height) {
        super.a(config, gl, width, height);
        ArSessionManager.getInstance().resumeSession(activity);
    }

    @Override
    public void a(GL10 gl, int width, int height) {
        super.a(gl, width, height);
        ArSessionManager.getInstance().setDisplaySize(width, height);
    }

    @Override
    public void e() {
        super.e();
        ArSessionManager.getInstance().resumeSession(activity);
    }

    @Override
    public void f() {
        ArSessionManager.getInstance().pauseSession();
        super.f();
    }

    @Override
    protected void a(long elapsedRealtime, double deltaTime) {
        ArSessionManager session = ArSessionManager.getInstance();
        if (session.update() != null) {
            session.fillProjection(R(), NEAR_PLANE, FAR_PLANE);
        }
        super.a(elapsedRealtime, deltaTime);
    }

    @Override
    protected BaseTracker createArBackend() {
        return new ArCoreTracker(this);
    }

    /**
     * Takes the camera pose of the session's latest frame, unsmoothed.
     */
    private static class ArCoreTracker extends BaseTracker<TrackedObject> {
        ArCoreTracker(ArSceneRenderer host) {
            super(host);
        }

        @Override
        protected TrackedObject createTracker() {
            return new SessionPose();
        }

        @Override
        protected double getSmoothing() {
            return 1.0;
        }

        @Override
        protected e_2 createOffset() {
            return null;
        }
    }

    private static class SessionPose implements TrackedObject {
        private final Rotation rotation = new Rotation();
        private final b_2 position = new b_2();

        @Override
        public Rotation getRotation() {
            return ArSessionManager.getInstance().fillRotation(rotation) ? rotation : null;
        }

        @Override
        public b_2 getPosition() {
            return ArSessionManager.getInstance().positionOnPlane(position) ? position : null;
        }

        @Override
        public void start() {
        }

        @Override
        public void stop() {
        }
    }
}
