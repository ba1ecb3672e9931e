/*
 * Two Robolectric tests put ARCore in the SUPPORTED_NOT_INSTALLED state and run
 * ARCoreUpdaterActivity through its lifecycle. A pause and resume then plays the user's return,
 * and each test inspects what the activity started. The tests differ in the second argument to
 * setDevice and in whether a cameraMode extra is sent.
 */
package com.elvozo.app;

import android.content.Intent;

import com.elvozo.app.camera.CameraMode;
import com.elvozo.app.camera.SketchCameraActivity;
import com.google.ar.core.ArCoreApk;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * On a device without ARCore the gate asks for the install, and once the user comes back with
 * ARCore installed it opens the sketch camera named in "returnClass" with the launch extras.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ElvozoShell.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ARCoreUpdaterActivityTest {

    @BeforeClass
    public static void startApi() {
        // Starts ApiStandIn's server once per JVM and points the app's API host at it before any
        // test uses the app.
        ApiStandIn.start();
    }

    @Test
    public void installsArCoreThenOpensTheSketchCamera() throws Exception {
        // Waits for the startup metadata load to set the site id, so the activity runs after that
        // answer has arrived.
        ApiStandIn.waitFor(() -> ElvozoApplication.getElvozoApplication().getSiteId() != null);
        // False here and true in the declined test below is the only device difference between the
        // two tests.
        ArCoreApk.getInstance().setDevice(ArCoreApk.Availability.SUPPORTED_NOT_INSTALLED, false);
        Intent launch = new Intent(RuntimeEnvironment.getApplication(), ARCoreUpdaterActivity.class)
                .putExtra("returnClass", SketchCameraActivity.class.getName())
                .putExtra("cameraMode", CameraMode.arMeasureCamera);
        // setup() runs create, start and resume, so the install request has already been made when
        // it returns.
        ActivityController<ARCoreUpdaterActivity> controller = Robolectric.buildActivity(ARCoreUpdaterActivity.class, launch).setup();
        ARCoreUpdaterActivity activity = controller.get();

        // The install was requested; the gate waits for the user to come back.
        assertFalse(activity.isFinishing());
        // Nothing may be started before the user returns.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Pausing and then resuming plays the user's return from the install screen; the
        // assertions below depend on this resume.
        controller.pause().resume();

        Intent camera = shadowOf(activity).getNextStartedActivity();
        assertEquals(SketchCameraActivity.class.getName(), camera.getComponent().getClassName());
        // The cameraMode extra must reach the camera unchanged from the launch intent.
        assertEquals(CameraMode.arMeasureCamera, camera.getSerializableExtra("cameraMode"));
        // The default of true means this passes only if the extra was put explicitly as false.
        assertFalse(camera.getBooleanExtra(SketchCameraActivity.EXTRA_CONFIRM, true));
        // The activity is expected to finish itself once it has handed over to the camera.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void declinedInstallClosesWithoutTheCamera() throws Exception {
        ApiStandIn.waitFor(() -> ElvozoApplication.getElvozoApplication().getSiteId() != null);
        ArCoreApk.getInstance().setDevice(ArCoreApk.Availability.SUPPORTED_NOT_INSTALLED, true);
        // This launch has no cameraMode extra, since no camera is expected to open.
        Intent launch = new Intent(RuntimeEnvironment.getApplication(), ARCoreUpdaterActivity.class)
                .putExtra("returnClass", SketchCameraActivity.class.getName());
        ActivityController<ARCoreUpdaterActivity> controller = Robolectric.buildActivity(ARCoreUpdaterActivity.class, launch).setup();

        controller.pause().resume();

        assertTrue(controller.get().isFinishing());
        // getNextStartedActivity returns null when nothing was started, so this shows the camera
        // never opened.
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }
}
