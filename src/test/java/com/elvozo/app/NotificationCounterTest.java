package com.elvozo.app;

import com.elvozo.requests.UpdateNotificationsViewedStatusRequest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/**
 * Notification counter: for a signed-in user the periodic counter polls the API for the unread
 * message count, and a forced refresh takes the new count once the messages were marked seen.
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
    public void theCounterFollowsTheServersUnreadCount() throws Exception {
        ApiStandIn.signIn("bob");
        final NotificationCounter counter = ElvozoApplication.getElvozoApplication().getNetworkState();
        ApiStandIn.waitFor(() -> counter.getUnviewedMessageCount() == 1);
        ApiStandIn.send(new UpdateNotificationsViewedStatusRequest());
        counter.forceRefresh();
        ApiStandIn.waitFor(() -> counter.getUnviewedMessageCount() == 0);
    }
}
