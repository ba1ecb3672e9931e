package com.elvozo.app;

import static org.junit.Assert.assertEquals;

import com.elvozo.domain.User;
import com.elvozo.domain.UserStats;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/**
 * Refreshing the follows asks the API and sets the signed-in user's follower and following
 * counts from the answer (the seed: anna follows bob).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ElvozoShell.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class FollowsManagerTest {

    @BeforeClass
    public static void standIn() {
        ApiStandIn.start();
    }

    @Test
    public void refreshSetsTheCountsOfTheSignedInUser() throws Exception {
        ApiStandIn.signIn("bob");
        final User me = ElvozoApplication.getInstance2().getServerConfig().getUser();
        me.Stats = new UserStats();
        me.Stats.FollowingCount = 7;

        ElvozoApplication.getInstance2().getNotifications().refresh();

        ApiStandIn.waitFor(() -> me.Stats.FollowerCount == 1);
        assertEquals(0, me.Stats.FollowingCount);
    }
}
