/*
 * Drives the host renderer's camera from a TrackedObject. startTracking creates the object through
 * the subclass's createTracker, and setActive starts or stops it. Each refresh passes the object's
 * rotation to the host, combined with an optional offset and smoothed, and also its position.
 * refresh does nothing while inactive or forced, or before startTracking has produced an object.
 */
package com.elvozo.rajawalihelper.tracking.base;

import com.elvozo.rajawalihelper.ArSceneRenderer;
import com.elvozo.rajawalihelper.tracking.orientation.Rotation;
import com.elvozo.rajawalihelper.tracking.sources.TrackedObject;

import org.c.g.a.b_2;
import org.c.g.e_2;

public abstract class BaseTracker<T extends TrackedObject>{

    private T current;
    private boolean active;
    /**
     * While forced is set, refresh returns early, but the tracked object keeps running.
     */
    protected boolean forced;

    private final ArSceneRenderer host;
    protected final e_2 pose = new e_2();
    /**
     * displayPose persists between refresh calls and is the value the host receives.
     */
    private final e_2 displayPose = new e_2();
    private final e_2 offset;

    /**
     * createOffset runs before host is assigned, so an override must not rely on getHost() or on
     * subclass fields.
     */
    public BaseTracker(ArSceneRenderer host){
        this.offset = createOffset();
        this.host = host;
    }

    public void refresh(){
        if (!active || forced){
            return;
        }

        if (current == null){
            return;
        }
        Rotation currentRotation = current.getRotation();

        if (currentRotation != null){
            float rx = currentRotation.getX();
            float ry = currentRotation.getY();
            float rz = currentRotation.getZ();
            float rw = currentRotation.getW();

            // The components go to a in w, x, y, z order.
            pose.a(rw, rx, ry, rz);
            if (offset != null){
                pose.b(offset);
            }

            double smoothing = getSmoothing();

            // Smoothing below 1 (default 0.3) takes the two-argument path; 1 or more goes through
            // the one-argument a.
            if (smoothing < 1){
                displayPose.a(pose, smoothing);
            } else{
                displayPose.a(pose);
            }

            getHost().setCameraRotation(displayPose);
        }

        // The position is applied even when the rotation is null.
        b_2 currentPosition = current.getPosition();
        if (currentPosition != null){
            getHost().setCameraPosition(currentPosition);
        }
    }

    public void setForced(boolean allow){
        this.forced = allow;
    }

    /**
     * Repeated calls with the same value do nothing, so start or stop is not sent twice.
     */
    public void setActive(boolean active){
        if (this.active != active){
            this.active = active;
            applyState();
        }
    }

    /**
     * Without a host nothing happens. Otherwise the camera is reset, when shouldRotate allows, on
     * both activation and deactivation, before the object is started or stopped.
     */
    protected void applyState(){
        if (getHost() == null){
            return;
        }

        if (shouldRotate()){
            getHost().resetCamera();
        }

        if (current != null){
            if (active){
                current.start();
            } else{
                current.stop();
            }
        }
    }

    /**
     * Stops the old object only if it was running, replaces it and lets the host set up the
     * camera. The new object starts only when the tracker is already active; otherwise
     * setActive(true) starts it later.
     */
    public void startTracking(){
        if (active && current != null){
            current.stop();
        }
        current = createTracker();
        getHost().setupCamera();
        if (active){
            applyState();
        }
    }

    /**
     * Built once in the constructor and applied on every refresh; subclasses return null to drop
     * it.
     */
    protected e_2 createOffset(){
        return new e_2().a(b_2.a_2.X, 90.0);
    }

    protected ArSceneRenderer getHost(){
        return host;
    }

    public T getCurrent(){
        return current;
    }

    protected abstract T createTracker();

    protected double getSmoothing(){
        return 0.3;
    }

    /**
     * Decides whether applyState resets the host camera.
     */
    protected boolean shouldRotate(){
        return true;
    }

}
