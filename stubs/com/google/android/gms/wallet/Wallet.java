// Stand-in for Google Pay's Wallet (play-services-wallet, not served).
package com.google.android.gms.wallet;

import android.app.Activity;

/**
 * Stand-in for Google Pay's Wallet entry point: hands out a PaymentsClient for the environment.
 */
public final class Wallet {

    private Wallet() {
    }

    public static PaymentsClient getPaymentsClient(Activity activity, WalletOptions options) {
        return new PaymentsClient(options.getEnvironment());
    }

    public static final class WalletOptions {
        private final int environment;

        private WalletOptions(int environment) {
            this.environment = environment;
        }

        public int getEnvironment() {
            return environment;
        }

        public static final class Builder {
            private int environment = WalletConstants.ENVIRONMENT_PRODUCTION;

            public Builder setEnvironment(int environment) {
                this.environment = environment;
                return this;
            }

            public WalletOptions build() {
                return new WalletOptions(environment);
            }
        }
    }
}
