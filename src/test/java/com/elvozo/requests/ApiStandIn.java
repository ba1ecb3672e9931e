package com.elvozo.requests;

import com.elvozo.app.UserSession;
import com.elvozo.lists.CallbackWrapper;
import com.elvozo.lists.Entry;
import com.elvozo.lists.ListCallback;
import com.elvozo.stub.api.ApiStubServer;
import com.elvozo.tasks.Task;
import com.elvozo.tasks.TaskListener;
import com.elvozo.tasks.TaskListenerAdapter;
import com.elvozo.utils.BaseApplication;

import org.junit.rules.ExternalResource;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * Test rule: starts the API stand-in on loopback and points the app at it the way the app allows:
 * the API host setting for classic requests, mock redirect rules for GraphQL queries; the JVM
 * trusts the stand-in's certificate (the JDK's TLS: tests run with Conscrypt off).
 */
public class ApiStandIn extends ExternalResource {

    public ApiStubServer server;
    public StandInApp app;

    @Override
    protected void before() {
        ApiStubServer.trustThisServer();
        server = ApiStubServer.start();
        app = new StandInApp();
        app.getSettings().putString(UserSession.KEY_SERVER, server.apiHost());
        app.getSettings().putString("SITE_ID", "101");
        MockResponseStore rules = app.getRequestManager();
        for (String[] rule : server.graphqlMockRules()) {
            rules.addEntry(rule[0], rule[1], rule[2], true);
        }
        rules.setMocksEnabled(true);
    }

    @Override
    protected void after() {
        app.shutdown();
        server.stop();
        BaseApplication.instance = null;
    }

    /** Loads the server metadata the way the app does at start and waits until it is there. */
    public void loadMetadata() throws InterruptedException {
        app.getAppConfig().init();
        waitUntil(() -> app.getAppConfig().getMetadata() != null);
    }

    /** Sends the request the way the app does and waits for its answer. */
    public <O extends BaseResponse, I extends BaseRequest<O>> O send(I request) throws InterruptedException {
        final CountDownLatch done = new CountDownLatch(1);
        Task<I, O> task = app.sendRequest(request, new TaskListenerAdapter<I, O>() {
            @Override
            public void onDone(Task<I, O> task) {
                done.countDown();
            }

            @Override
            public void onError(Task<I, O> task) {
                done.countDown();
            }
        });
        assertTrue("no answer from the stand-in", done.await(20, TimeUnit.SECONDS));
        Throwable error = ((com.elvozo.tasks.AbstractTask<I, O>) task).getError();
        if (error != null) {
            throw new AssertionError("request failed", error);
        }
        return task.get();
    }

    /** Loads the entry with a pass-through callback wrapper and waits until its loading ends. */
    public void load(Entry entry) throws InterruptedException {
        entry.doLoad(IDENTITY);
        waitFor(entry);
        assertTrue("loading of " + entry + " ended " + entry.getLoadingManager(), entry.getLoadingManager().isLoaded());
    }

    public static void waitFor(Entry entry) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!entry.getLoadingManager().isFinished()) {
            if (System.currentTimeMillis() > end) {
                fail("loading did not end: " + entry);
            }
            Thread.sleep(20);
        }
    }

    /** Waits until the condition holds (background work, such as the next page, is done). */
    public static void waitUntil(Condition condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.holds()) {
            if (System.currentTimeMillis() > end) {
                fail("condition not reached");
            }
            Thread.sleep(20);
        }
    }

    public interface Condition {
        boolean holds();
    }

    /** A callback wrapper that hands the callbacks on, printing what a callback throws. */
    public static final CallbackWrapper IDENTITY = new CallbackWrapper() {
        @Override
        @SuppressWarnings("unchecked")
        public <I, O> TaskListener<I, O> wrapCallback(TaskListener<I, O> callback) {
            return (TaskListener<I, O>) reporting(callback);
        }

        @Override
        @SuppressWarnings("unchecked")
        public <I, O> ListCallback<I, O> wrapListCallback(ListCallback<I, O> callback) {
            return (ListCallback<I, O>) reporting(callback);
        }
    };

    private static Object reporting(final Object callback) {
        Class<?> type = callback instanceof ListCallback ? ListCallback.class : TaskListener.class;
        return java.lang.reflect.Proxy.newProxyInstance(ApiStandIn.class.getClassLoader(), new Class<?>[] {type},
                (proxy, method, args) -> {
                    try {
                        return method.invoke(callback, args);
                    } catch (java.lang.reflect.InvocationTargetException e) {
                        e.getCause().printStackTrace();
                        throw e.getCause();
                    }
                });
    }
}
