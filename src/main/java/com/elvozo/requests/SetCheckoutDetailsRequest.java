/*
 * Builds the setCheckoutDetails call as an SSL POST. The URL only fixes the thumbnail size to
 * ThumbSize9_990, and the form body carries the shipping address, the vendor and the chosen
 * shipping method.
 */
package com.elvozo.requests;

import com.elvozo.thumbs.ThumbSize;
import com.elvozo.domain.Address;
import com.elvozo.domain.ShippingOption;
import com.elvozo.utils.UrlUtils;

public class SetCheckoutDetailsRequest extends BaseRequest<SetCheckoutDetailsResponse> {

    public Address shipAddress;
    public String vendorUsername;
    public ShippingOption shippingMethod;

    public SetCheckoutDetailsRequest() {
        super("setCheckoutDetails");
    }

    @Override
    public String buildUrlString() {
        return super.buildUrlString() + "&" + UrlUtils.buildQuery("thumbSize1", ThumbSize.ThumbSize9_990.getId());
    }

    @Override
    public String buildPostString() {
        // shipAddress is read without a null check, so it must be set before the body is built. A
        // null shippingMethod leaves both shipType and shipClass null.
        return UrlUtils.buildQuery("shipName", shipAddress.Name,
                "shipAddressLine1", shipAddress.AddressLine1,
                "shipAddressLine2", shipAddress.AddressLine2,
                "shipCity", shipAddress.City,
                "shipState", shipAddress.State,
                "shipCountry", shipAddress.Country,
                "shipZip", shipAddress.Zip,
                "shipTelNumber", shipAddress.TelNumber,
                "vendor", vendorUsername,
                "shipType", shippingMethod != null ? shippingMethod.ShippingMethod : null,
                "shipClass", shippingMethod != null ? shippingMethod.ShippingClass : null);
    }

    @Override
    public boolean doPost() {
        return true;
    }

    @Override
    public boolean useSSL() {
        return true;
    }

}
