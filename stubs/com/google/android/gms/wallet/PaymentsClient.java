// Stand-in for Google Pay's PaymentsClient (play-services-wallet, not served): answers not ready.
package com.google.android.gms.wallet;

import com.google.android.gms.tasks.Task;

/**
 * Stand-in for Google Pay's PaymentsClient (a payment service, not rebuilt): there is no wallet on
 * this device, so isReadyToPay answers false (not ready, nothing paid). Only a test's own call to
 * setReadyForTest may make it answer otherwise.
 */
public class PaymentsClient {

    private static volatile boolean readyForTest;

    PaymentsClient() {
    }

    public Task<Boolean> isReadyToPay(IsReadyToPayRequest request) {
        return new Task<Boolean>(readyForTest, null);
    }

    /**
     * For tests only.
     */
    public static void setReadyForTest(boolean ready) {
        readyForTest = ready;
    }
}
