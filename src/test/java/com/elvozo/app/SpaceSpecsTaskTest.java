package com.elvozo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.elvozo.domain.Space;
import com.elvozo.domain.SpaceAndSpecs;
import com.elvozo.domain.User;
import com.elvozo.requests.MockResponseStore;
import com.elvozo.stub.api.ApiStubServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/**
 * A space's details and specs, and a user's profile data, load through the API (the GraphQL
 * requests are sent to the stand-in by the app's mock redirect rules).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ElvozoShell.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SpaceSpecsTaskTest {

    private static ApiStubServer server;

    @BeforeClass
    public static void standIn() {
        server = ApiStandIn.start();
    }

    @Test
    public void specsAndProfileLoad() throws Exception {
        MockResponseStore mocks = ElvozoApplication.getElvozoApplication().getRequestManager();
        mocks.setMocksEnabled(true);
        for (String[] rule : server.graphqlMockRules()) {
            // Each rule's three strings go to addEntry in order, with true as the fourth argument;
            // this happens before either task is submitted.
            mocks.addEntry(rule[0], rule[1], rule[2], true);
        }
        Space unloaded = new Space();
        // Only the id is set, so the title asserted below can only have come from the load.
        unloaded.Id = "2001";
        SpaceSpecsTask specsTask = new SpaceSpecsTask(unloaded);
        ElvozoApplication.getElvozoApplication().getAppComponent().submitTask(specsTask);
        specsTask.await(10000);
        // The error is checked before get(), and its String.valueOf text is the failure message,
        // so a failed load reports its cause instead of a bare null.
        assertNull(String.valueOf(specsTask.getError()), specsTask.getError());
        SpaceAndSpecs specs = (SpaceAndSpecs) specsTask.get();
        assertEquals("Hex floor tile", specs.space.getTitle());
        assertNotNull(specs.response);

        User bob = new User();
        // Only the user name is set; the profile task must still return a non-null result.
        bob.UserName = "bob";
        UserProfileDataTask profileTask = new UserProfileDataTask(bob);
        ElvozoApplication.getElvozoApplication().getAppComponent().submitTask(profileTask);
        profileTask.await(10000);
        assertNull(String.valueOf(profileTask.getError()), profileTask.getError());
        assertNotNull(profileTask.get());
    }
}
