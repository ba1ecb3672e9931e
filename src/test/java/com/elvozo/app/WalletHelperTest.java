/*
 * Checks that each new MainActivity takes the readiness PaymentsClient reports, by reading
 * WalletHelper's private static walletReady field after one activity is built with the client
 * ready and another with it not ready.
 */
package com.elvozo.app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.elvozo.app.activity.MainActivity;
import com.google.android.gms.wallet.PaymentsClient;

import java.lang.reflect.Field;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/**
 * Google Pay readiness: each activity, as it is created, asks the wallet whether Google Pay is
 * ready and the app keeps its answer (ready or not).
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
    public void eachActivityAsksTheWalletAndTheAppTakesItsAnswer() throws Exception {
        // walletReady is private and static, so it is reached through reflection and read with
        // getBoolean(null).
        Field walletReady = WalletHelper.class.getDeclaredField("walletReady");
        walletReady.setAccessible(true);
        PaymentsClient.setReadyForTest(true);
        Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(walletReady.getBoolean(null));
        // The answer is changed before a second activity, so the field must follow the latest
        // creation, not only the first.
        PaymentsClient.setReadyForTest(false);
        Robolectric.buildActivity(MainActivity.class).setup();
        assertFalse(walletReady.getBoolean(null));
    }
}
