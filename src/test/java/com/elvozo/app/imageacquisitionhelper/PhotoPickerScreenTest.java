/*
 * Robolectric tests that open ImagePickerActivity with count, token and optional showMoreTabs
 * extras, then reach the PhotoPickerScreen fragment hosted in its main container. They cover the
 * selection limit, the album list backed by a fake MediaStore provider, a photo taken through
 * SketchCameraActivity, and the projects tab for a signed-in user. Results are read from the
 * activity's result intent: the token echoed back, a "paths" list of encoded entries, and an
 * "entries" key that looks up the chosen list in the application's page stack. Loading is
 * asynchronous, so most steps poll with ApiStandIn.waitFor or idle the main looper before
 * asserting.
 */
package com.elvozo.app.imageacquisitionhelper;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.elvozo.android.R;
import com.elvozo.app.ApiStandIn;
import com.elvozo.app.ElvozoApplication;
import com.elvozo.app.ElvozoShell;
import com.elvozo.app.ScreenShot;
import com.elvozo.app.camera.SketchCameraActivity;
import com.elvozo.app.views.MyImageView;
import com.elvozo.domain.LocalImageEntry;
import com.elvozo.lists.EntryList;
import com.elvozo.thumbs.PlainImageSource;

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
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The photo picker opens with its gallery tab, keeps picks up to the requested count and
 * returns them to the caller with the caller's token; its albums, an empty album and a photo taken
 * with the camera.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ElvozoShell.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class PhotoPickerScreenTest {

    @BeforeClass
    public static void startApi() {
        ApiStandIn.start();
    }

    @Test
    public void picksUpToCountAndReturnsSelection() throws Exception {
        ApiStandIn.waitFor(() -> ElvozoApplication.getElvozoApplication().getSiteId() != null);
        // A count of 2 caps the selection. showMoreTabs set to false leaves only the gallery
        // screen, which the next assertions rely on.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImagePickerActivity.class)
                .putExtra("count", 2).putExtra("token", "t1").putExtra("showMoreTabs", false);
        ImagePickerActivity activity = Robolectric.buildActivity(ImagePickerActivity.class, intent).setup().visible().get();
        ShadowLooper.idleMainLooper();
        PhotoPickerScreen picker = (PhotoPickerScreen) activity.getSupportFragmentManager().findFragmentById(R.id.mainContainer);
        assertTrue(picker.findCurrentScreen() instanceof LocalGalleryScreen);

        assertTrue(picker.trySelect(new LocalImageEntry("/sdcard/a.jpg", new PlainImageSource("file:///sdcard/a.jpg"))));
        assertTrue(picker.trySelect(new LocalImageEntry("/sdcard/b.jpg", new PlainImageSource("file:///sdcard/b.jpg"))));
        // The third pick is refused because two entries already fill the requested count of 2.
        assertFalse(picker.trySelect(new LocalImageEntry("/sdcard/c.jpg", new PlainImageSource("file:///sdcard/c.jpg"))));
        ShadowLooper.idleMainLooper();
        ScreenShot.save(activity, "picker");

        // finishWithSelection sets the result and finishes the activity. The assertions below read
        // what it stored through the shadow.
        picker.finishWithSelection();
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("t1", result.getStringExtra("token"));
        assertEquals(2, result.getStringArrayListExtra("paths").size());
        // The "entries" extra is not the list itself. It is a key into the page stack, which holds
        // the two selected entries.
        EntryList<?> returned = ElvozoApplication.getElvozoApplication().getPageStack().get(result.getStringExtra("entries"));
        assertEquals(2, returned.size());
        assertTrue(activity.isFinishing());
    }

    /** The photos tab, its album list and an album whose photos are gone, from the device's pictures. */
    @Test
    public void albumsListAndAnAlbumWithoutPhotosSaysSo() throws Exception {
        ApiStandIn.firstGraphicsUse();
        ApiStandIn.waitFor(() -> ElvozoApplication.getElvozoApplication().getSiteId() != null);
        // Registering the fake under the MediaStore authority routes the picker's image queries to
        // DevicePictures.
        Robolectric.setupContentProvider(DevicePictures.class, MediaStore.AUTHORITY);
        ImagePickerActivity activity = openPicker(3);
        PhotoPickerScreen picker = (PhotoPickerScreen) activity.getSupportFragmentManager().findFragmentById(R.id.mainContainer);
        LocalGalleryScreen gallery = (LocalGalleryScreen) picker.findCurrentScreen();
        // the camera and albums tiles, then the three photos, each showing its picture
        ApiStandIn.waitFor(() -> gallery.getRecyclerView().getChildCount() == 5 && picturesShown(gallery.getRecyclerView()) == 3);
        ScreenShot.save(activity, "picker_photos");

        // Child 1 is the albums tile, since the camera tile sits at 0.
        gallery.getRecyclerView().getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
        AlbumPickerScreen albums = (AlbumPickerScreen) picker.getChildFragmentManager().findFragmentById(R.id.innerScreenContainer);
        // all photos, the three albums and all media
        ApiStandIn.waitFor(() -> albums.getRecyclerView().getChildCount() == 5);
        ScreenShot.save(activity, "picker_albums");

        // Child 3 is "Old": all photos is at 0, then Camera, Trip and Old in the order
        // DevicePictures lists them.
        albums.getRecyclerView().getChildAt(3).performClick();
        ShadowLooper.idleMainLooper();
        LocalGalleryScreen old = (LocalGalleryScreen) picker.getChildFragmentManager().findFragmentById(R.id.innerScreenContainer);
        assertEquals("Old", old.getTitle());
        String message = activity.getString(R.string.no_images_in_gallery);
        // Old has bucket id b3, which no photo row carries. Its query therefore returns an empty
        // cursor, and the screen shows the no-images message.
        ApiStandIn.waitFor(() -> ApiStandIn.shows(old.getView(), message));
        ScreenShot.save(activity, "picker_empty_album");
    }

    /** "Take a photo": the camera opens, and its photo comes back as the picker's selection and result. */
    @Test
    public void photoTakenFromThePickerIsItsResult() throws Exception {
        ApiStandIn.waitFor(() -> ElvozoApplication.getElvozoApplication().getSiteId() != null);
        // Permissions are granted up front so the camera request goes straight to the camera
        // activity without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // ShadowCamera needs at least one registered camera for SketchCameraActivity to open; here
        // it is a single back-facing one.
        ShadowCamera.addCameraInfo(0, back);
        // as on a device, the pictures folder lies in the shared storage (Robolectric keeps them apart)
        Path storage = Environment.getExternalStorageDirectory().toPath();
        Files.delete(storage);
        Files.createSymbolicLink(storage, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toPath().getParent());
        ImagePickerActivity activity = openPicker(2);
        PhotoPickerScreen picker = (PhotoPickerScreen) activity.getSupportFragmentManager().findFragmentById(R.id.mainContainer);
        LocalGalleryScreen gallery = (LocalGalleryScreen) picker.findCurrentScreen();
        ApiStandIn.waitFor(() -> gallery.getRecyclerView().getChildCount() > 0);

        // Child 0 is the camera tile, which starts the camera for a result.
        gallery.getRecyclerView().getChildAt(0).performClick();
        // The captured intent is reused both to build the camera activity and to route its result
        // back to the picker.
        ShadowActivity.IntentForResult toCamera = shadowOf(activity).getNextStartedActivityForResult();
        ActivityController<SketchCameraActivity> camera = Robolectric.buildActivity(SketchCameraActivity.class, toCamera.intent).setup().visible();
        ShadowLooper.idleMainLooper();
        // A camera key-up is what triggers the capture, and the camera then sets its result with
        // the photo's URI.
        camera.get().onKeyUp(KeyEvent.KEYCODE_CAMERA, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_CAMERA));
        ShadowLooper.idleMainLooper();
        assertEquals(Activity.RESULT_OK, shadowOf(camera.get()).getResultCode());
        Intent photo = shadowOf(camera.get()).getResultIntent();
        // The camera activity is taken through the rest of its lifecycle before its result is
        // delivered back to the picker.
        camera.pause().stop().destroy();

        // receiveResult matches the original intent to its request code and calls the picker's
        // onActivityResult with the photo.
        shadowOf(activity).receiveResult(toCamera.intent, Activity.RESULT_OK, photo);
        ApiStandIn.waitFor(() -> picker.getSelectedEntries().size() == 1);
        picker.finishWithSelection();
        ArrayList<String> paths = shadowOf(activity).getResultIntent().getStringArrayListExtra("paths");
        // The decoded entry's id is the photo's file path, which shows the taken photo became the
        // selection.
        assertEquals(photo.getData().getPath(), ImageAcquisitionHelper.decodeEntry(paths.get(0)).getId());
        // A non-empty file shows the camera actually wrote the picture to shared storage.
        assertTrue(new File(photo.getData().getPath()).length() > 0);
    }

    /**
     * Opens a gallery-only picker with token t3 and the given count, then idles the looper so its
     * first screen is in place.
     */
    private static ImagePickerActivity openPicker(int count) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImagePickerActivity.class)
                .putExtra("count", count).putExtra("token", "t3").putExtra("showMoreTabs", false);
        ImagePickerActivity activity = Robolectric.buildActivity(ImagePickerActivity.class, intent).setup().visible().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /**
     * Counts image views that already hold a bitmap, recursing through view groups; a row of three
     * loaded thumbnails, for example, yields 3.
     */
    private static int picturesShown(View view) {
        if (view instanceof MyImageView && ((MyImageView) view).getBitmap() != null) {
            return 1;
        }
        int shown = 0;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                shown += picturesShown(((ViewGroup) view).getChildAt(i));
            }
        }
        return shown;
    }

    /**
     * The device's pictures as MediaStore lists them: "Camera" with two photos and "Trip" with one
     * (real image files of three colours), and "Old", an album still listed whose photos are gone.
     */
    public static class DevicePictures extends ContentProvider {
        /**
         * Each row follows the column order built in query: bucket name, bucket id, file path,
         * display name, title, width and height.
         */
        private final List<Object[]> photos = new ArrayList<>();

        @Override
        public boolean onCreate() {
            // Index i pairs one colour with one album, so the first two files go to Camera (b1)
            // and the third to Trip (b2).
            int[] colours = {Color.RED, Color.BLUE, Color.GREEN};
            String[][] albums = {{"Camera", "b1"}, {"Camera", "b1"}, {"Trip", "b2"}};
            try {
                for (int i = 0; i < 3; i++) {
                    // Real PNG files are written so that the picker can decode them into
                    // thumbnails.
                    File file = File.createTempFile("photo" + i, ".png");
                    Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
                    bitmap.eraseColor(colours[i]);
                    try (FileOutputStream out = new FileOutputStream(file)) {
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    }
                    photos.add(new Object[]{albums[i][0], albums[i][1], file.getPath(), file.getName(), file.getName(), 64, 64});
                }
            } catch (IOException e) {
                // onCreate cannot throw a checked exception, so a failed write is rethrown
                // unchecked and the test fails at setup.
                throw new IllegalStateException(e);
            }
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // A projection whose first column starts with "Distinct " is treated as the album-list
            // query. It returns three buckets, including Old (b3), which has no photos.
            if (projection != null && projection[0].startsWith("Distinct ")) {
                MatrixCursor albums = new MatrixCursor(new String[]{MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.BUCKET_ID});
                albums.addRow(new Object[]{"Camera", "b1"});
                albums.addRow(new Object[]{"Trip", "b2"});
                albums.addRow(new Object[]{"Old", "b3"});
                return albums;
            }
            MatrixCursor rows = new MatrixCursor(new String[]{MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.BUCKET_ID,
                    MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.TITLE,
                    MediaStore.Images.Media.WIDTH, MediaStore.Images.Media.HEIGHT});
            for (Object[] photo : photos) {
                // With no arguments every photo is returned; otherwise the first argument is
                // compared with the bucket id, so "b1" gives two rows and "b3" none.
                if (args == null || args[0].equals(photo[1])) {
                    rows.addRow(photo);
                }
            }
            return rows;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void projectsTabPicksPhotosOfTheProfessionalsProject() throws Exception {
        ApiStandIn.waitFor(() -> ElvozoApplication.getElvozoApplication().getSiteId() != null);
        ApiStandIn.signIn("bob");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImagePickerActivity.class)
                .putExtra("count", 3).putExtra("token", "t2");
        ImagePickerActivity activity = Robolectric.buildActivity(ImagePickerActivity.class, intent).setup().visible().get();
        ShadowLooper.idleMainLooper();
        PhotoPickerScreen picker = (PhotoPickerScreen) activity.getSupportFragmentManager().findFragmentById(R.id.mainContainer);
        // the site the metadata names has projects on: gallery, ideabooks and projects tabs
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        assertEquals(3, pager.getAdapter().getCount());
        // Page 2 is the projects tab, after gallery and ideabooks.
        pager.setCurrentItem(2);
        ShadowLooper.idleMainLooper();
        ProjectsPickerScreen projects = (ProjectsPickerScreen) picker.findCurrentScreen();
        // The wait covers both the single project being loaded and its row being bound in the
        // list.
        ApiStandIn.waitFor(() -> projects.getEntries() != null && projects.getEntries().size() == 1 && projects.getRecyclerView().getChildCount() == 1);

        projects.getRecyclerView().getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        ProjectPhotoPickerScreen photos = (ProjectPhotoPickerScreen) picker.getChildFragmentManager().findFragmentById(R.id.innerScreenContainer);
        ApiStandIn.waitFor(() -> photos.getEntries().size() == 2 && photos.getRecyclerView().getChildCount() == 2);
        // Clicking the second photo selects one entry, so one path is returned.
        photos.getRecyclerView().getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
        ScreenShot.waitForImages(activity);
        ScreenShot.save(activity, "picker_project");

        picker.finishWithSelection();
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("t2", result.getStringExtra("token"));
        assertEquals(1, result.getStringArrayListExtra("paths").size());
        EntryList<?> returned = ElvozoApplication.getElvozoApplication().getPageStack().get(result.getStringExtra("entries"));
        // The one returned entry must carry id 1002, which identifies the clicked project photo.
        assertEquals("1002", returned.getEntry2(0).getId());
    }
}
