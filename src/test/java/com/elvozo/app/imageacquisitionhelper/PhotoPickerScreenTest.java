package com.elvozo.app.imageacquisitionhelper;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.elvozo.android.R;
import com.elvozo.app.ApiStandIn;
import com.elvozo.app.ElvozoApplication;
import com.elvozo.app.ElvozoShell;
import com.elvozo.app.ScreenShot;
import com.elvozo.domain.LocalImageEntry;
import com.elvozo.lists.EntryList;
import com.elvozo.thumbs.PlainImageSource;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * U3: the photo picker opens with its gallery tab, keeps picks up to the requested count and
 * returns them to the caller with the caller's token.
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
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImagePickerActivity.class)
                .putExtra("count", 2).putExtra("token", "t1").putExtra("showMoreTabs", false);
        ImagePickerActivity activity = Robolectric.buildActivity(ImagePickerActivity.class, intent).setup().visible().get();
        ShadowLooper.idleMainLooper();
        PhotoPickerScreen picker = (PhotoPickerScreen) activity.getSupportFragmentManager().findFragmentById(R.id.mainContainer);
        assertTrue(picker.findCurrentScreen() instanceof LocalGalleryScreen);

        assertTrue(picker.trySelect(new LocalImageEntry("/sdcard/a.jpg", new PlainImageSource("file:///sdcard/a.jpg"))));
        assertTrue(picker.trySelect(new LocalImageEntry("/sdcard/b.jpg", new PlainImageSource("file:///sdcard/b.jpg"))));
        assertFalse(picker.trySelect(new LocalImageEntry("/sdcard/c.jpg", new PlainImageSource("file:///sdcard/c.jpg"))));
        ShadowLooper.idleMainLooper();
        ScreenShot.save(activity, "picker");

        picker.finishWithSelection();
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("t1", result.getStringExtra("token"));
        assertEquals(2, result.getStringArrayListExtra("paths").size());
        EntryList<?> returned = ElvozoApplication.getElvozoApplication().getPageStack().get(result.getStringExtra("entries"));
        assertEquals(2, returned.size());
        assertTrue(activity.isFinishing());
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
        pager.setCurrentItem(2);
        ShadowLooper.idleMainLooper();
        ProjectsPickerScreen projects = (ProjectsPickerScreen) picker.findCurrentScreen();
        ApiStandIn.waitFor(() -> projects.getEntries() != null && projects.getEntries().size() == 1 && projects.getRecyclerView().getChildCount() == 1);

        projects.getRecyclerView().getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        ProjectPhotoPickerScreen photos = (ProjectPhotoPickerScreen) picker.getChildFragmentManager().findFragmentById(R.id.innerScreenContainer);
        ApiStandIn.waitFor(() -> photos.getEntries().size() == 2 && photos.getRecyclerView().getChildCount() == 2);
        photos.getRecyclerView().getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
        ScreenShot.waitForImages(activity);
        ScreenShot.save(activity, "picker_project");

        picker.finishWithSelection();
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("t2", result.getStringExtra("token"));
        assertEquals(1, result.getStringArrayListExtra("paths").size());
        EntryList<?> returned = ElvozoApplication.getElvozoApplication().getPageStack().get(result.getStringExtra("entries"));
        assertEquals("1002", returned.getEntry2(0).getId());
    }
}
