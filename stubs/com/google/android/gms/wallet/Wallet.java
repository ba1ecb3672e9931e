// Stand-in for Google Pay's Wallet (play-services-wallet, not served).
package com.google.android.gms.wallet;

import android.app.Activity;

/**
 * Stand-in for Google Pay's Wallet entry point: hands out a PaymentsClient (the environment is not kept).
 */
public final class Wallet {

    private Wallet() {
    }

    public static PaymentsClient getPaymentsClient(Activity activity, WalletOptions options) {
        return new PaymentsClient();
    }

    public static final class WalletOptions {
        private WalletOptions() {
        }

        public static final class Builder {
            public Builder setEnvironment(int environment) {
                return this;
            }

            public WalletOptions build() {
                return new WalletOptions();
            }
        }
    }
}
