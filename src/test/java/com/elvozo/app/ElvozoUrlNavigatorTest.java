/*
 * Robolectric test that opens an EntryListScreen in ScreenWithToolbarActivity and clicks links in
 * a MyTextView. It then inspects the intent each click starts. A web URL must lead to
 * BrowserScreen with that URL. An elvozo: URL must lead to an EntryListScreen, which openStarted
 * launches itself and ids reads once loading has settled.
 */
package com.elvozo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;

import com.elvozo.android.R;
import com.elvozo.app.screens.BrowserScreen;
import com.elvozo.app.screens.EntryListScreen;
import com.elvozo.app.utils.spans.ElvozoLinkSpan;
import com.elvozo.app.views.MyTextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * A tapped link in a text view opens its screen: a web link the in-app browser, an elvozo: link
 * the list of what it names, resolved through the API.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ElvozoShell.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ElvozoUrlNavigatorTest {

    @BeforeClass
    public static void standIn() {
        ApiStandIn.start();
    }

    private static void tapLink(ScreenWithToolbarActivity activity, String url) {
        MyTextView text = new MyTextView(activity);
        text.setHtml("See <a href=\"" + url + "\">this</a>");
        Spanned spanned = (Spanned) text.getText();
        // Calls the first ElvozoLinkSpan's onClick directly, as a tap would, with no touch events;
        // [0] needs setHtml to have produced such a span.
        spanned.getSpans(0, spanned.length(), ElvozoLinkSpan.class)[0].onClick(text);
    }

    @Test
    public void tappedLinksOpenTheirScreens() throws Exception {
        // The site id from the startup metadata load must be set before any link is resolved.
        ApiStandIn.waitFor(() -> ElvozoApplication.getElvozoApplication().getSiteId() != null);
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ScreenWithToolbarActivity.class)
                .putExtra("cls", EntryListScreen.class.getName());
        ScreenWithToolbarActivity activity = Robolectric.buildActivity(ScreenWithToolbarActivity.class, start).setup().get();

        tapLink(activity, "https://www.homesite.example/ideas/1001");
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(ScreenWithToolbarActivity.class.getName(), browser.getComponent().getClassName());
        assertEquals(BrowserScreen.class.getName(), browser.getStringExtra("cls"));
        assertEquals("https://www.homesite.example/ideas/1001", browser.getStringExtra("URL"));
        // The default is true, so this passes only if nakedBrowser was put as false.
        assertFalse(browser.getBooleanExtra("nakedBrowser", true));

        tapLink(activity, "elvozo://gallery/g1");
        EntryListScreen list = openStarted(activity);
        assertEquals("[1001, 1002, 1005]", ids(list, 3));
        // Resolving the link leaves a descriptor for its URL in the app's URL descriptors.
        assertTrue(ElvozoApplication.getElvozoApplication().getUrlDescriptors().get("elvozo://gallery/g1") != null);
        ScreenShot.waitForImages(list.getActivity());
        ScreenShot.save(list.getActivity(), "link_gallery");

        // a space's link lists the space once, then the photos from the first
        tapLink(activity, "elvozo://space/1004");
        // Five ids are expected, so ids waits until at least five entries are present before
        // reading them.
        assertEquals("[1004, 1001, 1002, 1003, 1005]", ids(openStarted(activity), 5));
    }

    /** The list screen the activity started, opened as the app opens it. */
    private static EntryListScreen openStarted(ScreenWithToolbarActivity activity) throws Exception {
        // nextStarted polls until the activity has started something, since an elvozo: link is
        // resolved through the API first.
        Intent started = ApiStandIn.nextStarted(activity);
        assertEquals(EntryListScreen.class.getName(), started.getStringExtra("cls"));
        // The intent is replayed as a new activity because Robolectric only records started
        // activities and does not launch them.
        ScreenWithToolbarActivity opened = Robolectric.buildActivity(ScreenWithToolbarActivity.class, started).setup().visible().get();
        ShadowLooper.idleMainLooper();
        // The list is a child fragment of the fragment in mainContainer, and both are looked up by
        // the same container id.
        return (EntryListScreen) opened.getSupportFragmentManager().findFragmentById(R.id.mainContainer)
                .getChildFragmentManager().findFragmentById(R.id.mainContainer);
    }

    /** The ids of the list's spaces once it holds count of them, and no more come. */
    private static String ids(EntryListScreen list, int count) throws Exception {
        // Both conditions are needed: the count can be reached while loading is still running, and
        // isLoaded confirms that loading has ended.
        ApiStandIn.waitFor(() -> list.getEntries().size() >= count && list.getLoader().getLoadingManager().isLoaded());
        // One more idle lets callbacks queued by the last load run before the ids are read.
        ShadowLooper.idleMainLooper();
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < list.getEntries().size(); i++) {
            ids.add(list.getEntries().get(i).getId());
        }
        return ids.toString();
    }
}
