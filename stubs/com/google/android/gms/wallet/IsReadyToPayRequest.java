// Stand-in for Google Pay's IsReadyToPayRequest (play-services-wallet, not served).
package com.google.android.gms.wallet;

/**
 * Stand-in for Google Pay's IsReadyToPayRequest; the payment methods asked about are not kept.
 */
public class IsReadyToPayRequest {

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private final IsReadyToPayRequest request = new IsReadyToPayRequest();

        public Builder addAllowedPaymentMethod(int method) {
            return this;
        }

        public IsReadyToPayRequest build() {
            return request;
        }
    }
}
