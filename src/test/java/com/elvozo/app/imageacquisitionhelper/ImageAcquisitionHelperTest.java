package com.elvozo.app.imageacquisitionhelper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.elvozo.app.ApiStandIn;
import com.elvozo.app.AppSettings;
import com.elvozo.app.ElvozoShell;
import com.elvozo.app.activity.MainActivity;
import com.elvozo.app.camera.CameraMode;
import com.elvozo.domain.LocalImageEntry;
import com.elvozo.lists.Entry;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The helper opens the gallery, and the picked image comes back to its listener as an encoded
 * image source; a cancelled pick is reported without a message.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ElvozoShell.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ImageAcquisitionHelperTest {

    @BeforeClass
    public static void startApi() {
        ApiStandIn.start();
    }

    @Test
    public void galleryPickIsDeliveredToListener() throws Exception {
        ApiStandIn.waitFor(() -> com.elvozo.app.ElvozoApplication.getElvozoApplication().getSiteId() != null);
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final List<Intent> started = new ArrayList<>();
        final List<Object> delivered = new ArrayList<>();
        // The launcher stores the request code as an extra on the same intent, because putExtra
        // returns that intent, so the assertions can read the code back from started.
        ImageAcquisitionHelper helper = new ImageAcquisitionHelper(activity, (intent, code) -> {
            started.add(intent.putExtra("code", code));
        }, recorder(delivered), CameraMode.deviceCamera);

        helper.launchGallery("target");
        assertEquals(Intent.ACTION_GET_CONTENT, started.get(0).getAction());
        assertEquals(9000, started.get(0).getIntExtra("code", 0));

        // The request code must match the 9000 the helper used when it launched, or the result
        // would not be treated as a gallery pick.
        helper.onActivityResult(9000, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///sdcard/DCIM/room.jpg")));
        // Delivery runs as a queued main-looper task, so the looper is idled before delivered is
        // read.
        ShadowLooper.idleMainLooper();
        assertEquals("target", delivered.get(0));
        ArrayList<String> paths = (ArrayList<String>) delivered.get(1);
        Entry entry = ImageAcquisitionHelper.decodeEntry(paths.get(0));
        assertTrue(entry instanceof LocalImageEntry);
        assertEquals("/sdcard/DCIM/room.jpg", entry.getId());

        helper.onActivityResult(9000, Activity.RESULT_CANCELED, null);
        // Index 2, because the earlier pick already filled index 0 with the target and index 1
        // with the paths.
        assertEquals("toast:null", delivered.get(2));
    }

    @Test
    public void cameraPhotoWithCacheOffIsDelivered() throws Exception {
        ApiStandIn.waitFor(() -> com.elvozo.app.ElvozoApplication.getElvozoApplication().getSiteId() != null);
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final List<Object> delivered = new ArrayList<>();
        ImageAcquisitionHelper helper = new ImageAcquisitionHelper(activity, (intent, code) -> {
        }, recorder(delivered), CameraMode.cameraWithProducts);
        // AppSettings.enableCache is static and shared by every test, so it is saved here and
        // restored in finally.
        boolean cache = AppSettings.enableCache;
        AppSettings.enableCache = false;
        try {
            // with the cache off the device camera is used; it returns no data
            helper.onActivityResult(9001, Activity.RESULT_OK, null);
            ShadowLooper.idleMainLooper();
            // With the cache off and a null result intent, exactly one path is still expected.
            assertEquals(1, ((ArrayList<String>) delivered.get(1)).size());
        } finally {
            AppSettings.enableCache = cache;
        }
    }

    /** Records each delivered target and its paths, and each toast, in order. */
    private static ImageAcquisitionHelper.ImageAcquisitionListener recorder(final List<Object> delivered) {
        return new ImageAcquisitionHelper.ImageAcquisitionListener() {
            @Override
            public void onPathsSelected(Object target, ArrayList<String> paths) {
                delivered.add(target);
                delivered.add(paths);
            }

            @Override
            public void showToast(String message) {
                // The prefix keeps toasts apart from targets in the shared list, and string
                // concatenation turns a null message into "toast:null".
                delivered.add("toast:" + message);
            }

            @Override
            public void requestCameraAndWritePermission() {
            }
        };
    }
}
