package com.elvozo.app.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.elvozo.android.R;
import com.elvozo.app.ApiStandIn;
import com.elvozo.app.ElvozoApplication;
import com.elvozo.app.ElvozoShell;
import com.elvozo.app.ScreenShot;
import com.elvozo.app.screens.EntryListScreen;
import com.elvozo.app.screens.MainScreen;
import com.elvozo.urldesc.UrlDescriptor;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/**
 * The launcher hosts the main screen through its workspace, the bottom bar switches tabs and
 * follows a swipe of the tabs, and a tapped tile opens its list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ElvozoShell.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class MainActivityTest {

    @BeforeClass
    public static void startApi() {
        ApiStandIn.start();
    }

    @Test
    public void launcherShowsMainScreenWithTabsAndBottomBar() throws Exception {
        // the app loads the server metadata at start; the photo tab's topics come from it
        ApiStandIn.waitFor(() -> ElvozoApplication.getElvozoApplication().getSiteId() != null);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup().visible();
        MainActivity activity = controller.get();
        ShadowLooper.idleMainLooper();

        assertTrue(activity.getWorkspaceScreen().getMainScreen() instanceof MainScreen);
        MainScreen main = (MainScreen) activity.getWorkspaceScreen().getMainScreen();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        assertTrue(pager.getAdapter().getCount() >= 2);
        assertTrue(main.findCurrentScreen() instanceof EntryListScreen);
        // the photos of the API stand-in fill the first tab
        EntryListScreen photos = (EntryListScreen) main.findCurrentScreen();
        ApiStandIn.waitFor(() -> photos.getEntries().size() > 0);
        ScreenShot.waitForImages(activity);
        ScreenShot.save(activity, "main");

        View bar = activity.findViewById(R.id.bottomNavigationBar);
        assertEquals(pager.getAdapter().getCount(), ((android.view.ViewGroup) bar).getChildCount());
        ((android.view.ViewGroup) bar).getChildAt(1).performClick();
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(1, pager.getCurrentItem());

        ScreenShot.waitForImages(activity);
        ScreenShot.save(activity, "main_ideabooks");

        // a swipe back to the photos moves the bar's highlight with it
        pager.setCurrentItem(0);
        ShadowLooper.idleMainLooper();
        int selected = activity.getResources().getColor(R.color.dark_grey);
        assertEquals(selected, ((TextView) ((android.view.ViewGroup) bar).getChildAt(0).findViewById(R.id.title)).getCurrentTextColor());
        assertNotEquals(selected, ((TextView) ((android.view.ViewGroup) bar).getChildAt(1).findViewById(R.id.title)).getCurrentTextColor());
    }

    /** A tapped photo tile opens the photo (its link), a tapped ideabook tile the ideabook's spaces. */
    @Test
    public void tappedTilesOpenTheirLists() throws Exception {
        ApiStandIn.waitFor(() -> ElvozoApplication.getElvozoApplication().getSiteId() != null);
        ApiStandIn.signIn("anna");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        ShadowLooper.idleMainLooper();
        MainScreen main = (MainScreen) activity.getWorkspaceScreen().getMainScreen();
        UrlDescriptor photo = tapFirstTile(activity, (EntryListScreen) main.findCurrentScreen());
        assertEquals("Photo 1001", photo.Type + " " + photo.ObjectId);
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        UrlDescriptor gallery = tapFirstTile(activity, (EntryListScreen) main.findCurrentScreen());
        assertEquals("Gallery g1", gallery.Type + " " + gallery.ObjectId);
    }

    /** Taps the list's first tile; the list screen it starts, by what it lists. */
    private static UrlDescriptor tapFirstTile(MainActivity activity, EntryListScreen list) throws Exception {
        ApiStandIn.waitFor(() -> list.getRecyclerView().getChildCount() > 0);
        list.getRecyclerView().getChildAt(0).performClick();
        Intent started = ApiStandIn.nextStarted(activity);
        assertEquals(EntryListScreen.class.getName(), started.getStringExtra("cls"));
        return UrlDescriptor.deserialize(started.getStringExtra("urlDescriptor"));
    }
}
