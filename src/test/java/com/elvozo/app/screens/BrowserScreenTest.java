/*
 * Opens the browser screen inside the toolbar activity and drives its WebViewClient directly. The
 * test checks that the start URL is loaded, that an HTTP auth request is answered with
 * BrowserScreen's static username and password, and that an elvozo: link is taken over. A
 * taken-over link starts the entry list screen with a serialized descriptor of the project.
 */
package com.elvozo.app.screens;

import android.content.Intent;
import android.webkit.HttpAuthHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.elvozo.android.R;
import com.elvozo.app.ApiStandIn;
import com.elvozo.app.ElvozoApplication;
import com.elvozo.app.ElvozoShell;
import com.elvozo.app.ScreenWithToolbarActivity;
import com.elvozo.urldesc.UrlDescriptor;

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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The in-app browser loads its start page, answers the start host's HTTP auth with the stored
 * credentials and opens a page's elvozo: link as the app's screen for it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ElvozoShell.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class BrowserScreenTest {

    @BeforeClass
    public static void startApi() {
        ApiStandIn.start();
    }

    @Test
    public void loadsPageAnswersAuthAndRoutesAppLinks() throws Exception {
        // The screen is built only after the application has a site id.
        ApiStandIn.waitFor(() -> ElvozoApplication.getElvozoApplication().getSiteId() != null);
        String start = "https://127.0.0.1/help";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScreenWithToolbarActivity.class)
                .putExtra("cls", BrowserScreen.class.getName()).putExtra("URL", start);
        ScreenWithToolbarActivity activity = Robolectric.buildActivity(ScreenWithToolbarActivity.class, intent).setup().visible().get();
        // Runs the work the activity posted to the main looper, so the WebView has been asked to
        // load by the next line.
        ShadowLooper.idleMainLooper();
        WebView webView = (WebView) activity.findViewById(R.id.webView);
        assertEquals(start, shadowOf(webView).getLastLoadedUrl());

        WebViewClient client = shadowOf(webView).getWebViewClient();
        // The static fields are set before the auth request, since the client reads them when
        // answering.
        BrowserScreen.username = "ann";
        BrowserScreen.password = "secret";
        final List<String> answered = new ArrayList<>();
        // The handler only records what proceed receives, so the credentials the client sends can
        // be checked.
        client.onReceivedHttpAuthRequest(webView, new HttpAuthHandler() {
            @Override
            public void proceed(String username, String password) {
                answered.add(username + ":" + password);
            }
        }, "127.0.0.1", "realm");
        // If proceed was never called, get(0) throws and the test fails there.
        assertEquals("ann:secret", answered.get(0));

        // a page's app link opens the screen it names: the project's photos
        assertTrue(client.shouldOverrideUrlLoading(webView, "elvozo://project/p1"));
        Intent sent = ApiStandIn.nextStarted(activity);
        assertEquals(EntryListScreen.class.getName(), sent.getStringExtra("cls"));
        // The screen's target arrives as a serialized UrlDescriptor string. Deserializing it shows
        // that the link became type Project with id p1.
        UrlDescriptor project = UrlDescriptor.deserialize(sent.getStringExtra("urlDescriptor"));
        assertEquals("Project", project.Type);
        assertEquals("p1", project.ObjectId);
    }
}
