package com.elvozo.app;

import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/**
 * C5: for a signed-in user the periodic counter polls the API and keeps the unread message count.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ElvozoShell.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class NotificationCounterTest {

    @BeforeClass
    public static void standIn() {
        ApiStandIn.start();
    }

    @Test
    public void thePeriodicCounterPollsTheUnreadCount() throws Exception {
        ApiStandIn.signIn("bob");
        final NotificationCounter counter = ElvozoApplication.getElvozoApplication().getNetworkState();
        ApiStandIn.waitFor(() -> counter.getUnviewedMessageCount() == 1);
        assertEquals(1, counter.getUnviewedMessageCount());
    }
}
