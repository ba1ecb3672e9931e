package com.elvozo.app;

import com.elvozo.stub.api.ApiStubServer;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * Makes the JVM trust the API stand-in's certificate before any test runs: the JVM's default TLS
 * trust is read once, by whichever test first opens a TLS connection.
 */
public class TrustStandInFirst extends RunListener {
    @Override
    public void testRunStarted(Description description) {
        ApiStubServer.trustThisServer();
    }
}
