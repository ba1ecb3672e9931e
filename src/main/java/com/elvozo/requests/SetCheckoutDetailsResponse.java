/*
 * Holds the Cart returned by setCheckoutDetails.
 */
package com.elvozo.requests;

import com.elvozo.domain.Cart;

public class SetCheckoutDetailsResponse extends BaseResponse {

    public Cart Cart;
}
