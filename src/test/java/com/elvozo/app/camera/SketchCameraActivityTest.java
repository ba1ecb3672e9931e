/*
 * Drives SketchCameraActivity under Robolectric with a shadow camera device, one test per launch
 * mode or control. launch registers the cameras, sets the back camera's flash and focus abilities,
 * builds the intent with CameraIntentBuilder and a cameraMode extra, and stores the controller for
 * the @After method. start grants camera and storage permission first, and startThroughArCoreGate
 * opens the camera through ARCoreUpdaterActivity instead. Results are read from the activity's
 * shadow: its result code and intent when it finishes, or the next activity it started. Captures
 * that need a frame run while a second thread requests renders, and each tap on the sketch view is
 * followed by looper time and rendered frames.
 */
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
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.elvozo.app.ARCoreUpdaterActivity;
import com.elvozo.app.ApiStandIn;
import com.elvozo.app.ScreenArguments;
import com.elvozo.app.BaseElvozoApplication;
import com.elvozo.app.ElvozoApplication;
import com.elvozo.app.ElvozoShell;
import com.elvozo.domain.Space;
import com.elvozo.app.utils.BundleUtils;
import com.elvozo.rajawalihelper.MeasureSegment;
import com.elvozo.rajawalihelper.SketchNode;
import com.elvozo.requests.GetAssetBinariesResponse;
import com.elvozo.sketch.SketchManager;
import com.elvozo.sketch.item.Model3dShape;
import com.elvozo.sketch.item.Point3dShape;
import com.elvozo.sketch.model.SketchDocument;
import com.elvozo.sketch.tools.SpacePlacementTool;
import com.elvozo.utils.geom.Vector3;
import com.google.ar.core.ArCoreApk;
import com.elvozo.app.layouts.base.MyViewFlipper;
import com.elvozo.app.views.cam.CameraLayout.CameraLayout;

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
import java.util.List;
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
 * The sketch camera opens the camera, the shutter takes a picture into the output file and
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

    /**
     * Set by launch and startThroughArCoreGate; it stays null in a test that never opened the
     * screen, which stopScreen checks.
     */
    private ActivityController<SketchCameraActivity> controller;

    /** The screen is single-instance until it stops, so each test stops its own. */
    @After
    public void stopScreen() {
        if (controller != null) controller.pause().stop().destroy();
    }

    private ActivityController<SketchCameraActivity> start(CameraMode mode) throws Exception {
        // Granted on the application before launch builds the activity; the denied-permission test
        // calls launch directly to skip this.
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
        // getParameters gives a copy, so the changes take effect only when setParameters writes it
        // back; the camera is then released, leaving index 0 free for the activity to open.
        Camera.Parameters parameters = back0.getParameters();
        shadowOf(parameters).setSupportedFlashModes(Camera.Parameters.FLASH_MODE_OFF, Camera.Parameters.FLASH_MODE_AUTO, Camera.Parameters.FLASH_MODE_ON);
        // One focus area is what the focus-tap check expects to find after a tap.
        shadowOf(parameters).setMaxNumFocusAreas(1);
        shadowOf(parameters).setSupportedFocusModes(Camera.Parameters.FOCUS_MODE_AUTO, Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        back0.setParameters(parameters);
        back0.release();
        Intent intent = new SketchCameraActivity.CameraIntentBuilder(app, SketchCameraActivity.class).build()
                .putExtra("cameraMode", mode);
        // Kept in the field so stopScreen can end this activity after the test.
        controller = Robolectric.buildActivity(SketchCameraActivity.class, intent).setup().visible();
        return controller;
    }

    @Test
    public void shutterReturnsTheWrittenJpegInElvozoCameraMode() throws Exception {
        SketchCameraActivity activity = start(CameraMode.elvozoCamera).get();
        ShadowLooper.idleMainLooper();
        CameraFragment2 fragment = (CameraFragment2) activity.cameraFrag;
        // performCameraAction acts as the shutter; the idle after it runs the posted work that
        // ends in the result.
        fragment.performCameraAction();
        ShadowLooper.idleMainLooper();

        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // The result's data uri holds a file path; the file's first three bytes are read to check
        // the header.
        Uri uri = shadow.getResultIntent().getData();
        File jpeg = new File(uri.getPath());
        byte[] head = new byte[3];
        try (FileInputStream in = new FileInputStream(jpeg)) {
            // read must return all three bytes; a shorter file fails here.
            assertEquals(3, in.read(head));
        }
        // A JPEG starts with the SOI marker FF D8 FF.
        assertArrayEquals(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF}, head);
        // Beyond the header, the whole file must decode to a bitmap with a positive width.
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
        // In deviceCamera mode the result carries a bitmap under the data extra, with its longer
        // side at most 256 pixels, and no data uri.
        Bitmap thumbnail = shadowOf(activity).getResultIntent().getParcelableExtra("data");
        assertTrue(Math.max(thumbnail.getWidth(), thumbnail.getHeight()) <= 256);
        assertNull(shadowOf(activity).getResultIntent().getData());
    }

    /**
     * Hand-on: the photo gets the 3D overlay written over it and the sketch screen opens on it.
     */
    @Test
    public void liveDesignHandsThePhotoWithOverlayToTheSketchScreen() throws Exception {
        SketchCameraActivity activity = start(CameraMode.liveDesign).get();
        ShadowLooper.idleMainLooper();
        CameraFragment2 fragment = (CameraFragment2) activity.cameraFrag;
        // The capture in this mode needs a frame of the 3D surface, so frames are requested on a
        // second thread meanwhile.
        captureWhileFramesAreDrawn(fragment);

        Intent sketchScreen = shadowOf(activity).getNextStartedActivity();
        String photo = sketchScreen.getStringExtra("URL");
        // The photo handed on must be the activity's own output file.
        assertEquals(activity.getOutputUri().getPath(), photo);
        assertNotNull(sketchScreen.getExtras().get("sketchWithSpaces"));
        assertTrue(BitmapFactory.decodeFile(photo).getWidth() > 0);
        // The activity stays open, unlike the elvozoCamera and deviceCamera modes, where the
        // shutter finishes it.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void deniedCameraPermissionEndsWithPermissionDenied() throws Exception {
        // launch, not start: no permission is granted, so the activity asks for them on creation.
        SketchCameraActivity activity = launch(CameraMode.elvozoCamera).get();
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertTrue(Arrays.asList(asked).contains(Manifest.permission.CAMERA));

        // Two denied results are passed under request code 13401; the activity must then finish
        // with RESULT_PERMISSION_DENIED.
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
        // The flipper's current child carries its flash mode as a String tag; a tap, DOWN then UP
        // at the same point, must move to another child.
        String before = (String) flash.getCurrentView().getTag();
        flash.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        flash.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        String mode = (String) flash.getCurrentView().getTag();
        assertNotEquals(before, mode);
        // The new mode must reach both the open camera's parameters and the cameraFlashMode
        // setting.
        assertEquals(mode, fragment.getCamera().getParameters().getFlashMode());
        assertEquals(mode, BaseElvozoApplication.getInstance2().getSettings().getStringOrDefault("cameraFlashMode", null));

        CameraLayout.CameraLayoutInterface controls = fragment.cameraLayout.getCameraLayoutInterface();
        controls.setZoom(3);
        // A zoom level set through the control handler must read back unchanged.
        assertEquals(3, controls.getZoom());

        // A tap focuses on that spot, then continuous focus comes back.
        controls.onFocusTap(540, 900);
        // The camera's parameters are fetched again for each check, so each assert sees the
        // current state.
        Camera camera = fragment.getCamera();
        assertEquals(Camera.Parameters.FOCUS_MODE_AUTO, camera.getParameters().getFocusMode());
        assertEquals(1, camera.getParameters().getFocusAreas().size());
        assertTrue(shadowOf(camera).hasRequestedAutoFocus());
        shadowOf(camera).invokeAutoFocusCallback(true, camera);
        // After the successful focus callback, three seconds of looper time pass before
        // continuous-picture focus is expected back.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE, camera.getParameters().getFocusMode());

        controls.toggleOverlay();
        ShadowLooper.idleMainLooper();
        // toggleOverlay switches cameras here: the fragment's camera must face front, and the
        // saved cameraIndex must be 1, the index launch registered the front camera under.
        assertEquals(Camera.CameraInfo.CAMERA_FACING_FRONT, fragment.getCameraInfo().facing);
        assertEquals(1, BaseElvozoApplication.getInstance2().getSettings().getInt("cameraIndex", 0));
    }

    /** The ceiling-height bar moves the selected ceiling product to the height it shows. */
    @Test
    public void ceilingHeightBarMovesTheSelectedCeilingProduct() throws Exception {
        SketchCameraActivity activity = start(CameraMode.cameraWith3DProduct).get();
        ShadowLooper.idleMainLooper();
        CameraFragment2 fragment = (CameraFragment2) activity.cameraFrag;
        SketchManager manager = fragment.getSketchManager();
        // The binaries give the space a Ceiling product type, a circle shadow and a six-value
        // bounding box, applied with updateFromAssetBinaries.
        GetAssetBinariesResponse binaries = new GetAssetBinariesResponse();
        binaries.ProductType = "Ceiling";
        binaries.ShadowType = GetAssetBinariesResponse.SHADOW_TYPE_CIRCLE;
        binaries.BoundingBox = new double[]{-30, 30, 0, 40, -30, 30};
        Space space = new Space();
        space.updateFromAssetBinaries(binaries);
        Model3dShape lamp = new Model3dShape();
        lamp.setSpace(space);
        // The node comes from the mode handler, becomes the shape's model and is unlocked, and the
        // shape is selected, so the seek bar acts on it.
        SketchNode node = (SketchNode) manager.getModeHandler().createModel(lamp);
        lamp.setModel(node);
        node.setLocked(false);
        manager.setCurrentSelection(lamp);
        ShadowLooper.idleMainLooper();

        // Progress 240 must move the model so that the b field of its world position is 240,
        // within 0.5.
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
            // A real 64 by 48 JPEG is written so the sketch screen gets a readable file.
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ArrayList<String> paths = new ArrayList<>();
        paths.add(picked.getPath());

        // The picked path arrives through onNewIntent under request code 9000 with the paths list.
        activity.onNewIntent(new Intent().putExtra("requestCode", 9000).putStringArrayListExtra("paths", paths));
        ShadowLooper.idleMainLooper();

        Intent sketchScreen = shadowOf(activity).getNextStartedActivity();
        assertTrue(sketchScreen.getStringExtra("URL").contains(picked.getPath()));
        // getBooleanExtra defaults to false here, so the check passes only if the activity set
        // showCancel to true.
        assertTrue(sketchScreen.getBooleanExtra("showCancel", false));
    }

    /** The user comes through the ARCore gate, which opens the sketch camera with the launch extras. */
    private ActivityController<SketchCameraActivity> startThroughArCoreGate(CameraMode mode, ScreenArguments extras) throws Exception {
        ApiStandIn.waitFor(() -> ElvozoApplication.getElvozoApplication().getSiteId() != null);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // Only a back camera is registered on this path.
        ShadowCamera.addCameraInfo(0, back);
        // The gate sees ARCore as supported and installed, so it can go on to the camera.
        ArCoreApk.getInstance().setDevice(ArCoreApk.Availability.SUPPORTED_INSTALLED, false);
        Intent launch = new Intent(app, ARCoreUpdaterActivity.class)
                .putExtra("returnClass", SketchCameraActivity.class.getName())
                .putExtra("cameraMode", mode);
        // The launch extras are copied into the gate's intent and have to be handed on by the
        // gate, since the camera is built from the intent the gate starts.
        BundleUtils.toIntent(extras, launch);
        ActivityController<ARCoreUpdaterActivity> gate = Robolectric.buildActivity(ARCoreUpdaterActivity.class, launch).setup();
        // One second of looper time lets the gate start its next activity.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Intent camera = shadowOf(gate.get()).getNextStartedActivity();
        // Built from the gate's started intent rather than a new one, so the camera sees exactly
        // what the gate passed on.
        controller = Robolectric.buildActivity(SketchCameraActivity.class, camera).setup().visible();
        // Ten frames, with looper time between them, before any aim or tap.
        frames((CameraFragment2) controller.get().cameraFrag, 10);
        return controller;
    }

    /** A thread stands in for the GL thread, drawing frames while the capture waits for one. */
    private static void captureWhileFramesAreDrawn(CameraFragment2 fragment) throws InterruptedException {
        AtomicBoolean captured = new AtomicBoolean();
        Thread glThread = new Thread(() -> {
            while (!captured.get()) {
                fragment.cameraLayout.get3dSurface().requestRender();
                Thread.yield();
            }
        });
        glThread.start();
        try {
            fragment.performCameraAction();
            ShadowLooper.idleMainLooper();
        } finally {
            // Set in finally so the render loop ends even if the capture throws; join then waits,
            // so no render call runs after the method returns.
            captured.set(true);
            glThread.join();
        }
    }

    /** Frames of the GL surface, with the main looper run between them. */
    private static void frames(CameraFragment2 fragment, int count) {
        for (int i = 0; i < count; i++) {
            fragment.cameraLayout.get3dSurface().requestRender();
            // 50 ms of looper time after each frame lets work posted by that frame run before the
            // next.
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
    }

    private static void tap(CameraFragment2 fragment, float x, float y) {
        View view = fragment.sketchLayout.getSketchView();
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // UP comes 50 ms after DOWN at the same point, a short tap; looper time and three frames
        // then let the sketch act on it.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        frames(fragment, 3);
    }

    /** T7: a 3D product given in the launch intent is placed in the room with a tap and can then be dragged. */
    @Test
    public void productFromTheIntentIsPlacedInTheRoomAndMoved() throws Exception {
        GetAssetBinariesResponse binaries = new GetAssetBinariesResponse();
        binaries.ProductType = "Floor";
        binaries.ShadowType = GetAssetBinariesResponse.SHADOW_TYPE_CIRCLE;
        binaries.BoundingBox = new double[]{-10, 10, 0, 1, -11.5, 11.5};
        Space space = new Space();
        space.Id = "2001";
        // Id 2001 is what the placed shape's space is checked against.
        space.HasThreedModel = true;
        space.updateFromAssetBinaries(binaries);
        SketchCameraActivity activity = startThroughArCoreGate(CameraMode.cameraWith3DProduct,
                new ScreenArguments("sketchWithSpaces", new SketchDocument(space, 0))).get();
        CameraFragment2 fragment = (CameraFragment2) activity.cameraFrag;
        SketchManager manager = fragment.getSketchManager();
        // Opening with a sketch that holds a space puts the manager in SpacePlacementTool before
        // any tap.
        assertTrue(manager.getCurrentLayer() instanceof SpacePlacementTool);

        // The user aims the product's marker at a spot on the floor and taps.
        manager.getScene().getProductView().onSelected(new Vector3(40, 0, -150));
        frames(fragment, 2);
        // Both taps in this test hit the same screen point, 160 by 235; where the product lands
        // follows the vector aimed at before each tap.
        tap(fragment, 160, 235);

        List<Model3dShape> placed = manager.getCurrentSketch().getShapesOfType(Model3dShape.class, true);
        assertEquals(1, placed.size());
        Model3dShape product = placed.get(0);
        assertEquals("2001", product.getSpace().getId());
        SketchNode node = (SketchNode) product.getModel();
        b_2 at = new b_2();
        node.getModel().getWorldPosition(at);
        // The a and c fields of the world position must equal 40 and -150, the first and third
        // values of the aimed vector.
        assertEquals(40, at.a, 1e-6);
        assertEquals(-150, at.c, 1e-6);

        // Reposition from the product's menu, aim at a new spot and tap: the product moves there.
        manager.setCurrentSelection(product);
        // The product is selected first, and activateTool must report true before the new aim and
        // tap move it.
        assertTrue(product.activateTool("reposition"));
        manager.getScene().getProductView().onSelected(new Vector3(-90, 0, -220));
        frames(fragment, 2);
        tap(fragment, 160, 235);
        frames(fragment, 2);

        node.getModel().getWorldPosition(at);
        assertEquals(-90, at.a, 1e-6);
        assertEquals(-220, at.c, 1e-6);
        // Moving must not add a shape: there is still exactly one Model3dShape.
        assertEquals(1, manager.getCurrentSketch().getShapesOfType(Model3dShape.class, true).size());
    }

    /**
     * T7: the measure camera adds a point at each tap where the user aims, enables Next from the
     * second point, closes the room on its first point and hands the measured room on with the photo.
     */
    @Test
    public void measureCameraMeasuresTheRoomFromTheTappedPoints() throws Exception {
        SketchCameraActivity activity = startThroughArCoreGate(CameraMode.arMeasureCamera, new ScreenArguments()).get();
        CameraFragment2 fragment = (CameraFragment2) activity.cameraFrag;
        SketchManager manager = fragment.getSketchManager();
        View next = fragment.cameraLayout.getCameraControlView().getNextButton();
        // Next starts disabled; the loop checks that it turns on from the second tap, i >= 1, and
        // stays on.
        assertFalse(next.isEnabled());

        // An L-shaped room (cm on the floor), and its first corner again to close it.
        double[][] corners = {{0, 0}, {450, 0}, {450, -80}, {350, -80}, {350, -270}, {0, -270}, {0, 0}};
        for (int i = 0; i < corners.length; i++) {
            // The user aims the placement marker at the corner, then taps.
            manager.getScene().getMover().onSelected(new Vector3(corners[i][0], 0, corners[i][1]));
            frames(fragment, 2);
            tap(fragment, 160, 235);
            assertEquals(i >= 1, next.isEnabled());
        }

        List<Point3dShape> points = manager.getCurrentSketch().getShapesOfType(Point3dShape.class, true);
        // Seven taps give six points, because the seventh tap lands on the first corner again and
        // closes the room instead of adding a point.
        assertEquals(6, points.size());
        MeasureSegment first = (MeasureSegment) points.get(0).getModel();
        assertEquals(102500, first.getTargetX(), 1e-6);
        assertEquals(1440, first.getTargetY(), 1e-6);
        // Each point's ruler length matches the side ending at it: 450 for point 1, from (0,0) to
        // (450,0), and 270 for point 0, from the last corner (0,-270) back to (0,0), the closing
        // side.
        assertEquals(450, ((MeasureSegment) points.get(1).getModel()).getRulerLength(), 1e-6);
        assertEquals(270, first.getRulerLength(), 1e-6);

        // Next ends measuring; the photo then opens the sketch screen with the measured room.
        next.performClick();
        // Idling after Next lets the switch out of measuring take effect before the capture.
        ShadowLooper.idleMainLooper();
        // The photo is taken with frames drawn alongside, as in the liveDesign test.
        captureWhileFramesAreDrawn(fragment);
        Intent sketchScreen = shadowOf(activity).getNextStartedActivity();
        // The sketchWithSpaces extra is JSON here; parsed back, it must hold the same six points.
        SketchDocument room = SketchDocument.fromJson(sketchScreen.getStringExtra("sketchWithSpaces"));
        assertEquals(6, room.sketch.getShapesOfType(Point3dShape.class, true).size());
    }
}
