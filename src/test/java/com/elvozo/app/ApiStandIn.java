package com.elvozo.app;

import com.elvozo.stub.api.ApiStubServer;

import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

/**
 * For the consumer app's tests: the API stand-in (one per JVM, started before the app boots, so the
 * app's API host setting points at it), a signed-in user, and waiting for background work.
 */
public final class ApiStandIn {

    private static ApiStubServer server;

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

    /** Signs the user in as the app keeps a session (user name and token in the settings). */
    public static void signIn(String userName) {
        BaseElvozoApplication app = BaseElvozoApplication.getInstance2();
        app.getSettings().putString(UserSession.KEY_USER_NAME, userName);
        app.getSettings().putString(UserSession.KEY_AUTH_TOKEN, "token-" + userName);
        app.getServerConfig().loadSession();
    }

    /** Waits (up to 10 s) for the condition, letting the main thread run meanwhile. */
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
}
