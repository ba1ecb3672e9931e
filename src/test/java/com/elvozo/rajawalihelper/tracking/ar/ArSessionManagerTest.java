/*
 * Checks ArSessionManager against a simulated ARCore device set through ArCoreApk. The main test
 * follows the order a screen would use: check availability, init and resume a session, set the
 * display size, add a listener, then call update repeatedly so planes are found. It then checks
 * the floor height given to listeners, the tracked ceiling, the projection and position handed to
 * the renderer, anchors, and that pausing stops the projection. The manager is a shared singleton,
 * so setUp resets the device before each test and tearDown closes the manager after it.
 */
package com.elvozo.rajawalihelper.tracking.ar;

import android.app.Activity;

import com.elvozo.app.ElvozoApplication;
import com.elvozo.utils.BaseApplication;
import com.google.ar.core.Anchor;
import com.google.ar.core.ArCoreApk;
import com.google.ar.core.Plane;
import com.google.ar.core.Pose;

import org.c.g.a.b_2;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ArSessionManagerTest {

    /**
     * One string per plane change, in the form type:visible, checked with contains.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * Every height reported to the first listener, in order.
     */
    private final List<Double> heights = new ArrayList<>();

    @Before
    public void setUp() {
        BaseApplication.instance = new ElvozoApplication(RuntimeEnvironment.getApplication());
        // Each test starts from a supported, installed device, and the second test overrides this.
        ArCoreApk.getInstance().setDevice(ArCoreApk.Availability.SUPPORTED_INSTALLED, false);
    }

    @After
    public void tearDown() {
        // Closing the shared instance keeps one test's session from carrying into the next.
        ArSessionManager.getInstance().close();
    }

    /** A session on the ARCore device finds the floor, reports its height and feeds the camera. */
    @Test
    public void sessionTracksFloorAndCeilingAndFeedsTheCamera() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        ArSessionManager manager = ArSessionManager.getInstance();
        assertEquals(ArSessionManager.Availability.YES, manager.getAvailability());
        assertTrue(manager.isSessionSupported(activity));

        manager.initSession(activity);
        manager.resumeSession(activity);
        manager.setDisplaySize(1080, 1920);
        manager.addListener(new TrackingListener() {
            @Override
            public void onPlanesChanged(boolean visible, Plane.Type type, boolean usePointCloud) {
                events.add(type + ":" + visible);
            }

            @Override
            public void onHeightChanged(double height, boolean usePointCloud) {
                heights.add(height);
            }
        });
        // Forty updates give the simulated session time to find the floor and then the ceiling,
        // and each update must return something non-null.
        for (int i = 0; i < 40; i++) {
            assertNotNull(manager.update());
        }

        assertTrue(manager.hasTrackedPlane());
        // The floor is 1.4 below the tracker; the same distance appears later as 140 in the
        // renderer's units.
        assertEquals(-1.4, manager.getTracker().getPosition().b, 0.02);
        assertTrue(events.contains("HORIZONTAL_UPWARD_FACING:true"));
        // Only the last reported height is checked.
        assertEquals(-1.4, heights.get(heights.size() - 1), 0.02);
        // The ceiling, found later, is the tracked downward plane.
        assertTrue(manager.isTrackedPlaneVisible());
        assertSame(Plane.Type.HORIZONTAL_DOWNWARD_FACING, manager.getTrackedPlane().getType());
        assertTrue(events.contains("HORIZONTAL_DOWNWARD_FACING:true"));
        // A listener that joins later hears the same floor height at once.
        final List<Double> late = new ArrayList<>();
        manager.addListener(new TrackingListener() {
            @Override
            public void onPlanesChanged(boolean visible, Plane.Type type, boolean usePointCloud) {
            }

            @Override
            public void onHeightChanged(double height, boolean usePointCloud) {
                late.add(height);
            }
        });
        // late.get(0) is read right after addListener returns, so the height must be delivered
        // inside addListener itself and not on a later update.
        assertEquals(-1.4, late.get(0), 0.02);

        // The renderer camera gets the session's projection; the position is 140 cm above the floor.
        org.c.c.a_2 camera = new org.c.c.a_2();
        assertTrue(manager.fillProjection(camera, 1f, 1000f));
        assertEquals(60, camera.f(), 0.5);
        b_2 position = new b_2();
        assertTrue(manager.positionOnPlane(position));
        assertEquals(140, position.b, 1);

        // The pose sits at -1.4, the floor height found above, and uses the identity rotation 0,
        // 0, 0, 1.
        Anchor anchor = manager.createAnchor(new Pose(new float[] {0, -1.4f, -1}, new float[] {0, 0, 0, 1}));
        assertNotNull(anchor);
        manager.detachAnchor(anchor);

        manager.pauseSession();
        // After pauseSession, fillProjection returns false, so callers must check its result
        // before using the camera.
        assertFalse(manager.fillProjection(camera, 1f, 1000f));
    }

    @Test
    public void unsupportedDeviceIsNotAvailable() {
        ArCoreApk.getInstance().setDevice(ArCoreApk.Availability.UNSUPPORTED_DEVICE_NOT_CAPABLE, false);
        assertEquals(ArSessionManager.Availability.NO, ArSessionManager.getInstance().getAvailability());
        // An unsupported device is neither available nor in need of an ARCore install.
        assertFalse(ArSessionManager.getInstance().needsArInstall());
    }
}
