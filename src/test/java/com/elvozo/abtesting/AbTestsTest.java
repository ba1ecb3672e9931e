package com.elvozo.abtesting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.elvozo.abtests.LightboxDiscoveryTest;
import com.elvozo.abtests.ModularFeedTest;
import com.elvozo.app.ApiStandIn;
import com.elvozo.app.ElvozoShell;
import com.elvozo.requests.GetActiveMobileTestsRequest;
import com.elvozo.requests.GetActiveMobileTestsResponse;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import java.util.HashMap;

/**
 * The app registers its A/B tests; each gets a variant that is kept across restarts, the
 * server's choice replaces it, and the selection is reported.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ElvozoShell.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AbTestsTest {

    @BeforeClass
    public static void standIn() {
        ApiStandIn.start();
    }

    @Test
    public void variantsAreKeptAndTheServerChoiceWins() throws Exception {
        final ABTestManager manager = ABTestManager.getAbTestManager();
        String chosen = manager.getActiveVariantName("mobile_modular_feed_test");
        assertNotNull(chosen);
        assertTrue(manager.getABTestsSelectionString().contains("mobile_modular_feed_test=" + chosen));

        // After a restart the same test reads the stored choice.
        ModularFeedTest again = new ModularFeedTest();
        again.selectVariant();
        assertEquals(chosen, again.getSelectedVariant().getName());

        // The stand-in chooses "pinterest" for the lightbox test.
        manager.fetchTestsVariants();
        ApiStandIn.waitFor(() -> "SERVER".equals(manager.getABTest("lightbox_discovery").getSource()));
        assertEquals("pinterest", manager.getActiveVariantName("lightbox_discovery"));
        assertTrue(manager.getABTestsSelectionString().contains("lightbox_discovery=pinterest"));
        assertTrue(LightboxDiscoveryTest.Companion.isPinterestActive());
        assertTrue(manager.getABTest("lightbox_discovery").isReported(manager.getABTest("lightbox_discovery").getSelectedVariant()));

        // Overrides the app sends pick the server's variant, on the classic call and on GraphQL.
        HashMap<String, String> overrides = new HashMap<String, String>();
        overrides.put("lightbox_discovery", "old");
        GetActiveMobileTestsRequest classic = new GetActiveMobileTestsRequest();
        classic.overrideTestVariants(overrides);
        GetActiveMobileTestsResponse answer = ApiStandIn.send(classic);
        assertEquals("old", answer.Tests.get(0).Var);
        ApiStandIn.redirectGraphQl();
        manager.fetchTestsVariantsGraphQL(false, overrides);
        ApiStandIn.waitFor(() -> "old".equals(manager.getActiveVariantName("lightbox_discovery")));
    }
}
