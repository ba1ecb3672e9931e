/*
 * Starts ArcoreCameraActivity in cameraWith3DProduct mode with camera and storage permission
 * granted, and inspects the fragment it creates. Its 3D surface must use an ArCoreRenderer, and
 * requested frames must lead the ArSessionManager singleton to a tracked plane. The controller's
 * pause and resume then switch the session's updates off and on. Last, results for the camera
 * request code are fed to onActivityResult.
 */
package com.elvozo.app.camera;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.elvozo.app.ApiStandIn;
import com.elvozo.app.ElvozoApplication;
import com.elvozo.app.ElvozoShell;
import com.elvozo.rajawalihelper.ElvozoRajawaliSurface;
import com.elvozo.rajawalihelper.tracking.ar.ArCoreRenderer;
import com.elvozo.rajawalihelper.tracking.ar.ArSessionManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The ARCore camera runs its sketch camera fragment on the AR session's renderer, with no
 * device camera, pauses the session with the screen, and closes with RESULT_OK when the screen it opened (777) comes back OK.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ElvozoShell.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ArcoreCameraActivityTest {

    @BeforeClass
    public static void startApi() {
        ApiStandIn.start();
    }

    @Test
    public void runsOnTheArRendererAndClosesOnItsResult() throws Exception {
        ApiStandIn.waitFor(() -> ElvozoApplication.getElvozoApplication().getSiteId() != null);
        Application app = RuntimeEnvironment.getApplication();
        // Granted before the activity is built, so it starts without asking for them.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent intent = new SketchCameraActivity.CameraIntentBuilder(app, ArcoreCameraActivity.class).build()
                .putExtra("cameraMode", CameraMode.cameraWith3DProduct);
        ActivityController<ArcoreCameraActivity> controller = Robolectric.buildActivity(ArcoreCameraActivity.class, intent).setup().visible();
        ArcoreCameraActivity activity = controller.get();
        // Runs the work posted during creation so cameraFrag and its 3D surface exist before they
        // are read.
        ShadowLooper.idleMainLooper();

        // In this activity cameraFrag must be an ArcoreCameraFragment; the cast fails otherwise.
        ArcoreCameraFragment fragment = (ArcoreCameraFragment) activity.cameraFrag;
        ElvozoRajawaliSurface surface = fragment.cameraLayout.get3dSurface();
        assertTrue(surface.getRenderer() instanceof ArCoreRenderer);
        // Frames of the GL surface run the AR session, which finds the floor.
        for (int i = 0; i < 40; i++) {
            // Forty render requests give the session repeated frames; hasTrackedPlane is checked
            // only after all of them.
            surface.requestRender();
        }
        assertTrue(ArSessionManager.getInstance().hasTrackedPlane());
        // The AR session pauses with the screen: no frames come until it is resumed.
        controller.pause();
        assertNull(ArSessionManager.getInstance().update());
        controller.resume();
        assertNotNull(ArSessionManager.getInstance().update());

        // A cancelled result for the same request code must leave the screen open, so only the OK
        // result below finishes it with RESULT_OK.
        activity.onActivityResult(ArcoreCameraActivity.cameraRequestCode, Activity.RESULT_CANCELED, null);
        assertFalse(activity.isFinishing());
        activity.onActivityResult(ArcoreCameraActivity.cameraRequestCode, Activity.RESULT_OK, null);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        controller.pause().stop().destroy();
    }
}
