/*
 * Sets up BaseTracker as a camera source: each startTracking gets a new FallbackTracker, no offset
 * is applied, and smoothing 1.0 sends refresh down the single-argument path instead of the
 * smoothing one.
 */
package com.elvozo.rajawalihelper.tracking.ar;

import com.elvozo.rajawalihelper.ArSceneRenderer;
import com.elvozo.rajawalihelper.tracking.base.BaseTracker;
import com.elvozo.rajawalihelper.tracking.sources.FallbackTracker;
import com.elvozo.rajawalihelper.tracking.sources.TrackedObject;

import org.c.g.e_2;

public class CameraTrackerSource extends BaseTracker{

    @Override
    protected TrackedObject createTracker(){
        return createFallbackTracker();
    }

    public CameraTrackerSource(ArSceneRenderer host){
        super(host);
    }

    protected FallbackTracker createFallbackTracker(){
        return new FallbackTracker();
    }

    @Override
    protected double getSmoothing(){
        return 1.0;
    }

    /**
     * Null skips the offset step in refresh. This runs inside the BaseTracker constructor, so it
     * must not depend on subclass fields.
     */
    @Override
    protected e_2 createOffset(){
        return null;
    }
}
