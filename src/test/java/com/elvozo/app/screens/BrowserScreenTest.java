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
 * U5: the in-app browser loads its start page, answers the start host's HTTP auth with the stored
 * credentials and sends elvozo: links into the app.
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
        ApiStandIn.waitFor(() -> ElvozoApplication.getElvozoApplication().getSiteId() != null);
        String start = "https://127.0.0.1/help";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScreenWithToolbarActivity.class)
                .putExtra("cls", BrowserScreen.class.getName()).putExtra("URL", start);
        ScreenWithToolbarActivity activity = Robolectric.buildActivity(ScreenWithToolbarActivity.class, intent).setup().visible().get();
        ShadowLooper.idleMainLooper();
        WebView webView = (WebView) activity.findViewById(R.id.webView);
        assertEquals(start, shadowOf(webView).getLastLoadedUrl());

        WebViewClient client = shadowOf(webView).getWebViewClient();
        BrowserScreen.username = "ann";
        BrowserScreen.password = "secret";
        final List<String> answered = new ArrayList<>();
        client.onReceivedHttpAuthRequest(webView, new HttpAuthHandler() {
            @Override
            public void proceed(String username, String password) {
                answered.add(username + ":" + password);
            }
        }, "127.0.0.1", "realm");
        assertEquals("ann:secret", answered.get(0));

        assertTrue(client.shouldOverrideUrlLoading(webView, "elvozo://space/12"));
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, sent.getAction());
        assertEquals("elvozo://space/12", sent.getDataString());
    }
}
