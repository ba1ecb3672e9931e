package com.elvozo.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.elvozo.app.activity.MainActivity;
import com.elvozo.app.screens.BrowserScreen;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/**
 * C14: a link opened from an activity goes through the app's link navigator: a web link to the
 * in-app browser screen, an elvozo: link back into the app.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ElvozoShell.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ElvozoUrlNavigatorTest {

    @BeforeClass
    public static void standIn() {
        ApiStandIn.start();
    }

    @Test
    public void linksOpenTheirScreens() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        activity.navigateByUri(Uri.parse("https://www.homesite.example/ideas/1001"));
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(ScreenWithToolbarActivity.class.getName(), browser.getComponent().getClassName());
        assertEquals(BrowserScreen.class.getName(), browser.getStringExtra("cls"));
        assertEquals("https://www.homesite.example/ideas/1001", browser.getStringExtra("URL"));

        activity.navigateByUri(Uri.parse("elvozo://space/1001"));
        Intent inApp = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, inApp.getAction());
        assertEquals(activity.getPackageName(), inApp.getPackage());
    }
}
