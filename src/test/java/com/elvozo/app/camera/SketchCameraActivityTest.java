package com.elvozo.app.camera;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.net.Uri;
import android.view.MotionEvent;

import com.elvozo.app.ApiStandIn;
import com.elvozo.app.BaseElvozoApplication;
import com.elvozo.app.ElvozoApplication;
import com.elvozo.app.ElvozoShell;
import com.elvozo.domain.Space;
import com.elvozo.rajawalihelper.SketchNode;
import com.elvozo.requests.GetAssetBinariesResponse;
import com.elvozo.sketch.SketchManager;
import com.elvozo.sketch.item.Model3dShape;
import com.elvozo.app.layouts.base.MyViewFlipper;
import com.elvozo.app.views.cam.CameraLayout.CameraLayout;
import com.elvozo.rajawalihelper.ElvozoRajawaliSurface;

import org.c.g.a.b_2;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * T2: the sketch camera opens the camera, the shutter takes a picture into the output file and
 * the launch mode decides the result.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ElvozoShell.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SketchCameraActivityTest {

    @BeforeClass
    public static void startApi() {
        ApiStandIn.start();
    }

    private ActivityController<SketchCameraActivity> controller;

    /** The screen is single-instance until it stops, so each test stops its own. */
    @After
    public void stopScreen() {
        if (controller != null) controller.pause().stop().destroy();
    }

    private ActivityController<SketchCameraActivity> start(CameraMode mode) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return launch(mode);
    }

    private ActivityController<SketchCameraActivity> launch(CameraMode mode) throws Exception {
        ApiStandIn.waitFor(() -> ElvozoApplication.getElvozoApplication().getSiteId() != null);
        Application app = RuntimeEnvironment.getApplication();
        // The device: one back and one front camera.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 90;
        ShadowCamera.addCameraInfo(0, back);
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        front.orientation = 270;
        ShadowCamera.addCameraInfo(1, front);
        // The back camera has a flash and one focus area.
        Camera back0 = Camera.open(0);
        Camera.Parameters parameters = back0.getParameters();
        shadowOf(parameters).setSupportedFlashModes(Camera.Parameters.FLASH_MODE_OFF, Camera.Parameters.FLASH_MODE_AUTO, Camera.Parameters.FLASH_MODE_ON);
        shadowOf(parameters).setMaxNumFocusAreas(1);
        shadowOf(parameters).setSupportedFocusModes(Camera.Parameters.FOCUS_MODE_AUTO, Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        back0.setParameters(parameters);
        back0.release();
        Intent intent = new SketchCameraActivity.CameraIntentBuilder(app, SketchCameraActivity.class).build2()
                .putExtra("cameraMode", mode);
        controller = Robolectric.buildActivity(SketchCameraActivity.class, intent).setup().visible();
        return controller;
    }

    @Test
    public void shutterReturnsTheWrittenJpegInElvozoCameraMode() throws Exception {
        SketchCameraActivity activity = start(CameraMode.elvozoCamera).get();
        ShadowLooper.idleMainLooper();
        CameraFragment2 fragment = (CameraFragment2) activity.cameraFrag;
        fragment.performCameraAction();
        ShadowLooper.idleMainLooper();

        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        Uri uri = shadow.getResultIntent().getData();
        File jpeg = new File(uri.getPath());
        byte[] head = new byte[3];
        try (FileInputStream in = new FileInputStream(jpeg)) {
            assertEquals(3, in.read(head));
        }
        // A JPEG starts with the SOI marker FF D8 FF.
        assertArrayEquals(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF}, head);
        assertTrue(BitmapFactory.decodeFile(jpeg.getPath()).getWidth() > 0);
    }

    @Test
    public void deviceCameraReturnsAThumbnail() throws Exception {
        SketchCameraActivity activity = start(CameraMode.deviceCamera).get();
        ShadowLooper.idleMainLooper();
        ((CameraFragment2) activity.cameraFrag).performCameraAction();
        ShadowLooper.idleMainLooper();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Bitmap thumbnail = shadowOf(activity).getResultIntent().getParcelableExtra("data");
        assertTrue(Math.max(thumbnail.getWidth(), thumbnail.getHeight()) <= 256);
        assertNull(shadowOf(activity).getResultIntent().getData());
    }

    /**
     * Hand-on: the photo gets the 3D overlay written over it and the sketch screen opens on it.
     * A thread stands in for the GL thread, drawing frames while the capture waits for one.
     */
    @Test
    public void liveDesignHandsThePhotoWithOverlayToTheSketchScreen() throws Exception {
        SketchCameraActivity activity = start(CameraMode.liveDesign).get();
        ShadowLooper.idleMainLooper();
        CameraFragment2 fragment = (CameraFragment2) activity.cameraFrag;
        ElvozoRajawaliSurface surface = fragment.cameraLayout.get3dSurface();
        AtomicBoolean captured = new AtomicBoolean();
        Thread glThread = new Thread(() -> {
            while (!captured.get()) {
                surface.requestRender();
                Thread.yield();
            }
        });
        glThread.start();
        try {
            fragment.performCameraAction();
            ShadowLooper.idleMainLooper();
        } finally {
            captured.set(true);
            glThread.join();
        }

        Intent sketchScreen = shadowOf(activity).getNextStartedActivity();
        String photo = sketchScreen.getStringExtra("URL");
        assertEquals(activity.getOutputUri().getPath(), photo);
        assertNotNull(sketchScreen.getExtras().get("sketchWithSpaces"));
        assertTrue(BitmapFactory.decodeFile(photo).getWidth() > 0);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void deniedCameraPermissionEndsWithPermissionDenied() throws Exception {
        SketchCameraActivity activity = launch(CameraMode.elvozoCamera).get();
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertTrue(Arrays.asList(asked).contains(Manifest.permission.CAMERA));

        activity.onRequestPermissionsResult(13401, asked, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});

        assertTrue(activity.isFinishing());
        assertEquals(BaseCameraActivity.RESULT_PERMISSION_DENIED, shadowOf(activity).getResultCode());
    }

    /** Flash by tapping its flipper, then zoom, focus and switching camera through the control handler. */
    @Test
    public void controlsDriveTheOpenCameraAndAreRemembered() throws Exception {
        SketchCameraActivity activity = start(CameraMode.elvozoCamera).get();
        ShadowLooper.idleMainLooper();
        CameraFragment2 fragment = (CameraFragment2) activity.cameraFrag;
        MyViewFlipper flash = fragment.cameraLayout.getCameraControlView().getFlash();
        assertTrue(flash.isEnabled());
        String before = (String) flash.getCurrentView().getTag();
        flash.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        flash.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        String mode = (String) flash.getCurrentView().getTag();
        assertNotEquals(before, mode);
        assertEquals(mode, fragment.getCamera().getParameters().getFlashMode());
        assertEquals(mode, BaseElvozoApplication.getInstance2().getSettings().getStringOrDefault("cameraFlashMode", null));

        CameraLayout.CameraLayoutInterface controls = fragment.cameraLayout.getCameraLayoutInterface();
        controls.setZoom(3);
        assertEquals(3, controls.getZoom2());

        // A tap focuses on that spot, then continuous focus comes back.
        controls.onFocusTap(540, 900);
        Camera camera = fragment.getCamera();
        assertEquals(Camera.Parameters.FOCUS_MODE_AUTO, camera.getParameters().getFocusMode());
        assertEquals(1, camera.getParameters().getFocusAreas().size());
        assertTrue(shadowOf(camera).hasRequestedAutoFocus());
        shadowOf(camera).invokeAutoFocusCallback(true, camera);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE, camera.getParameters().getFocusMode());

        controls.toggleOverlay();
        ShadowLooper.idleMainLooper();
        assertEquals(Camera.CameraInfo.CAMERA_FACING_FRONT, fragment.getCameraInfo().facing);
        assertEquals(1, BaseElvozoApplication.getInstance2().getSettings().getInt2("cameraIndex", 0));
    }

    /** T7: the ceiling-height bar moves the selected ceiling product to the height it shows. */
    @Test
    public void ceilingHeightBarMovesTheSelectedCeilingProduct() throws Exception {
        SketchCameraActivity activity = start(CameraMode.cameraWith3DProduct).get();
        ShadowLooper.idleMainLooper();
        CameraFragment2 fragment = (CameraFragment2) activity.cameraFrag;
        SketchManager manager = fragment.getSketchManager();
        GetAssetBinariesResponse binaries = new GetAssetBinariesResponse();
        binaries.ProductType = "Ceiling";
        binaries.ShadowType = GetAssetBinariesResponse.SHADOW_TYPE_CIRCLE;
        binaries.BoundingBox = new double[]{-30, 30, 0, 40, -30, 30};
        Space space = new Space();
        space.updateFromAssetBinaries(binaries);
        Model3dShape lamp = new Model3dShape();
        lamp.setSpace(space);
        SketchNode node = (SketchNode) manager.getModeHandler().createModel(lamp);
        lamp.setModel(node);
        node.setLocked(false);
        manager.setCurrentSelection(lamp);
        ShadowLooper.idleMainLooper();

        fragment.cameraLayout.getCameraControlView().getCeilingHeightSeekBar().setProgress(240);

        b_2 at = new b_2();
        node.getModel().getWorldPosition(at);
        assertEquals(240, at.b, 0.5);
    }

    /** A photo picked from the gallery opens the sketch screen on that photo. */
    @Test
    public void galleryPhotoOpensTheSketchScreen() throws Exception {
        SketchCameraActivity activity = start(CameraMode.cameraWithProducts).get();
        ShadowLooper.idleMainLooper();
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ArrayList<String> paths = new ArrayList<>();
        paths.add(picked.getPath());

        activity.onNewIntent(new Intent().putExtra("requestCode", 9000).putStringArrayListExtra("paths", paths));
        ShadowLooper.idleMainLooper();

        Intent sketchScreen = shadowOf(activity).getNextStartedActivity();
        assertTrue(sketchScreen.getStringExtra("URL").contains(picked.getPath()));
        assertTrue(sketchScreen.getBooleanExtra("showCancel", false));
    }
}
