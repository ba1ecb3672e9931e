/*
 * Supplies BaseTracker with a CameraTracker for the host's context, keeping BaseTracker's default
 * offset and 0.3 smoothing. createTrackerFor returns null when the CameraTracker reports it is
 * unavailable, which leaves refresh with no object to read.
 */
package com.elvozo.rajawalihelper.tracking.base;

import android.content.Context;

import com.elvozo.rajawalihelper.ArSceneRenderer;
import com.elvozo.rajawalihelper.tracking.sources.CameraTracker;
import com.elvozo.rajawalihelper.tracking.sources.TrackedObject;
import com.elvozo.rajawalihelper.tracking.sources.Tracker;

public class PlaneTracker extends BaseTracker{

    public PlaneTracker(ArSceneRenderer host){
        super(host);
    }

    @Override
    protected TrackedObject createTracker(){
        return createPlaneTracker();
    }

    protected Tracker createPlaneTracker(){
        return createTrackerFor(getHost().getContext());
    }

    /**
     * Builds a new CameraTracker on every call and returns it only if isAvailable is true.
     */
    public static Tracker createTrackerFor(Context context){
        Tracker tracker;
        tracker = new CameraTracker(context);
        return (tracker.isAvailable()) ? tracker : null;
    }
}
