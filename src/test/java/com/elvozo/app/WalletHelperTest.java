package com.elvozo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import com.elvozo.app.activity.MainActivity;
import com.google.android.gms.wallet.PaymentsClient;
import com.google.android.gms.wallet.WalletConstants;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/**
 * C12: connecting asks the wallet whether Google Pay is ready, in the test environment for a
 * non-production API host; the wallet here answers not ready.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ElvozoShell.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class WalletHelperTest {

    @BeforeClass
    public static void standIn() {
        ApiStandIn.start();
    }

    @Test
    public void readinessIsAskedInTheTestEnvironment() {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        new WalletHelper().connect(activity);
        assertEquals(WalletConstants.ENVIRONMENT_TEST, PaymentsClient.getLastEnvironment());
        assertEquals(2, PaymentsClient.getLastRequest().getAllowedPaymentMethods().size());
        assertFalse(ElvozoApplication.getElvozoApplication().isProductionHost());
    }
}
