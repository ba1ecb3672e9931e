/*
 * Helpers shared by the pro app's Robolectric tests. stub starts one IvyStubServer and points the
 * app's server setting at it. signedIn builds on stub: it fetches a magic link, trades its key for
 * a token over plain HttpURLConnection, stores the token in both session managers, and waits for
 * CommonDataManager to load. waitFor is the polling loop behind every wait, and texts lists what a
 * view tree shows.
 */
package com.privirix.app;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.privirix.infra.repository.IvyRepository;
import com.privirix.stub.IvyStubServer;

import org.robolectric.RuntimeEnvironment;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** What the pro app's tests share: the Ivy API stand-in, signing in, and waiting for answers. */
public final class ProTestSupport {
    public static final String EMAIL = "pat@studio.test";
    /**
     * Static, so the server and what it has recorded outlive a single test.
     */
    private static IvyStubServer stub;

    private ProTestSupport() {
    }

    /** The stand-in (one per test run), with the app's server setting pointed at it. */
    public static IvyStubServer stub() {
        if (stub == null) {
            stub = IvyStubServer.start();
        }
        // Written on every call because each Robolectric test gets a new application. commit
        // writes synchronously, so the setting is in place before any request goes out.
        RuntimeEnvironment.getApplication().getSharedPreferences(IvyApp.PREFS_FILE, Context.MODE_PRIVATE)
                .edit().putString("KEY_SERVER", stub.baseUrl()).commit();
        return stub;
    }

    /** Signs in by magic link and loads the account's shared data. */
    public static IvyStubServer signedIn() throws Exception {
        IvyStubServer server = stub();
        request(server.baseUrl() + "api/v2/magic_link?email=" + EMAIL, "GET", null);
        String link = server.magicLinkFor(EMAIL);
        // The login key is all the text after "hash=", whose five characters the + 5 skips.
        String key = link.substring(link.indexOf("hash=") + 5);
        JsonObject login = request(server.baseUrl() + "api/v2/magic_login/", "POST", "Magic key=" + key);
        String token = login.get("http_authorization_header").getAsString();
        IvyRepository.INSTANCE.getSession().setUserLogin(token, EMAIL);
        ((IvyApp) com.elvozo.utils.BaseApplication.getInstance()).getSessionManager().setUserLogin(token, EMAIL);
        // Resetting first means the wait below sees only data loaded for this sign-in.
        CommonDataManager.INSTANCE.reset();
        CommonDataManager.INSTANCE.refresh(null);
        waitFor(() -> CommonDataManager.INSTANCE.getAccountInfo().getValue() != null
                && CommonDataManager.INSTANCE.getProjects().getValue() != null
                && CommonDataManager.INSTANCE.getClients().getValue() != null
                && CommonDataManager.INSTANCE.getDesigners().getValue() != null);
        return server;
    }

    /**
     * A null auth sends no Authorization header. The body must be a JSON object, and an error
     * status makes getInputStream throw.
     */
    private static JsonObject request(String url, String method, String auth) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod(method);
        if (auth != null) {
            connection.setRequestProperty("Authorization", auth);
        }
        try (InputStreamReader in = new InputStreamReader(connection.getInputStream())) {
            return new JsonParser().parse(in).getAsJsonObject();
        }
    }

    /** Runs the main looper until the condition holds (the API answers on other threads). */
    public static void waitFor(BooleanSupplier condition) {
        // Gives up after 10 seconds with an AssertionError.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Idling runs work posted to the main thread, such as delivered API results; the sleep
            // gives worker threads time to answer.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // A last idle flushes work posted in the same pass that made the condition true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts shown in a view tree, in order. */
    public static List<String> texts(View view) {
        List<String> found = new ArrayList<>();
        // Only shown TextViews with non-empty text are collected. Children are visited in order,
        // depth first.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            found.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return found;
    }
}
