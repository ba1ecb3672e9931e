// Stand-in for Google Pay's IsReadyToPayRequest (play-services-wallet, not served).
package com.google.android.gms.wallet;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Google Pay's IsReadyToPayRequest: the payment methods asked about.
 */
public class IsReadyToPayRequest {

    private final List<Integer> allowedPaymentMethods = new ArrayList<Integer>();

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private final IsReadyToPayRequest request = new IsReadyToPayRequest();

        public Builder addAllowedPaymentMethod(int method) {
            request.allowedPaymentMethods.add(method);
            return this;
        }

        public IsReadyToPayRequest build() {
            return request;
        }
    }
}
