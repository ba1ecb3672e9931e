package com.elvozo.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvozo.lists.Entry;
import com.elvozo.requests.BaseRequest;
import com.elvozo.requests.BaseResponse;
import com.elvozo.requests.MockResponseStore;
import com.elvozo.stub.api.ApiStubServer;
import com.elvozo.tasks.TaskListenerAdapter;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.concurrent.Callable;

/**
 * For the consumer app's tests: the API stand-in (one per JVM, started before the app boots, so the
 * app's API host setting points at it), a signed-in user, and waiting for background work.
 */
public final class ApiStandIn {

    private static ApiStubServer server;
    private static int stoppedPort;

    private ApiStandIn() {
    }

    public static synchronized ApiStubServer start() {
        if (server == null) {
            ApiStubServer.trustThisServer();
            server = ApiStubServer.start();
        }
        System.setProperty("elvozo.api.host", server.apiHost());
        return server;
    }

    /** Stops the stand-in, as a server that went away; restart() brings it back on its port. */
    public static synchronized void stop() {
        stoppedPort = server.port();
        server.stop();
    }

    public static synchronized void restart() {
        server = ApiStubServer.start(stoppedPort);
    }

    /**
     * Robolectric's native graphics set up their JNI class table on first use. A test that draws with
     * them calls this first, on the test thread before it opens a screen, so that the app's image
     * threads and the main thread never set it up at once (a crash of the test JVM, seen under load).
     */
    public static void firstGraphicsUse() {
        Bitmap bitmap = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        BitmapFactory.decodeByteArray(png.toByteArray(), 0, png.size()).copyPixelsToBuffer(ByteBuffer.allocate(16));
    }

    /** Signs the user in as the app keeps a session (user name and token in the settings). */
    public static void signIn(String userName) {
        BaseElvozoApplication app = BaseElvozoApplication.getInstance2();
        app.getSettings().putString(UserSession.KEY_USER_NAME, userName);
        app.getSettings().putString(UserSession.KEY_AUTH_TOKEN, "token-" + userName);
        app.getServerConfig().loadSession();
    }

    /** Sends the GraphQL queries to the stand-in through the app's mock redirect rules. */
    public static void redirectGraphQl() {
        MockResponseStore mocks = BaseElvozoApplication.getInstance2().getRequestManager();
        for (String[] rule : server.graphqlMockRules()) {
            mocks.addEntry(rule[0], rule[1], rule[2], true);
        }
        mocks.setMocksEnabled(true);
    }

    /** Sends the request the way the app does and waits for its answer. */
    @SuppressWarnings("unchecked")
    public static <O extends BaseResponse, I extends BaseRequest<O>> O send(I request) throws Exception {
        final RetryingRequestTask<I, O> task = BaseElvozoApplication.getInstance2().sendRequest(request, new TaskListenerAdapter<I, O>());
        waitFor(task::isFinished);
        if (task.getError() != null) {
            throw new AssertionError("request failed", task.getError());
        }
        return (O) task.get();
    }

    /** Loads the entry as a screen does (callbacks handed on as they come) and waits until it is loaded. */
    public static void load(final Entry entry) throws Exception {
        entry.doLoad(new ActivityWrapper(null));
        waitFor(() -> entry.getLoadingManager().isFinished());
        if (!entry.getLoadingManager().isLoaded()) {
            throw new AssertionError("loading of " + entry + " failed");
        }
    }

    /** Waits (up to 10 s) for the condition, letting the main thread run meanwhile. */
    /** Whether a text view under this view shows the text. */
    public static boolean shows(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200; i++) {
            ShadowLooper.idleMainLooper();
            if (Boolean.TRUE.equals(condition.call())) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }

    /** The next activity the given one starts, waited for. */
    public static Intent nextStarted(Activity activity) throws Exception {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = Shadows.shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }
}
