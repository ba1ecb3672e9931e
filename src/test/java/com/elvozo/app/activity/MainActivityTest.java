package com.elvozo.app.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.elvozo.android.R;
import com.elvozo.app.ElvozoShell;
import com.elvozo.app.ScreenShot;
import com.elvozo.app.screens.EntryListScreen;
import com.elvozo.app.screens.MainScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * U1: the launcher hosts the main screen through its workspace, and the bottom bar switches tabs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ElvozoShell.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

    @Test
    public void launcherShowsMainScreenWithTabsAndBottomBar() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup().visible();
        MainActivity activity = controller.get();
        ShadowLooper.idleMainLooper();

        assertTrue(activity.getWorkspaceScreen().getMainScreen() instanceof MainScreen);
        MainScreen main = (MainScreen) activity.getWorkspaceScreen().getMainScreen();
        ViewPager pager = main.getPager();
        assertTrue(pager.getAdapter().getCount() >= 2);
        assertTrue(main.findCurrentScreen() instanceof EntryListScreen);

        View bar = activity.findViewById(R.id.bottomNavigationBar);
        assertEquals(pager.getAdapter().getCount(), ((android.view.ViewGroup) bar).getChildCount());
        ((android.view.ViewGroup) bar).getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, pager.getCurrentItem());

        ScreenShot.save(activity, "main");
    }
}
