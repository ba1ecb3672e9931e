/*
 * Builds the getColorFromRGB query from three int channel values and a manufactureId. The channels
 * are sent exactly as set, with no range check here, and default to 0.
 */
package com.elvozo.requests;

import com.elvozo.utils.UrlUtils;

public class GetColorFromRGBRequest extends BaseRequest<GetColorFromRGBResponse> {
    public GetColorFromRGBRequest() {
        super("getColorFromRGB");
    }

    public int red;
    public int green;
    public int blue;
    public String manufactureId;

    @Override
    public String buildUrlString() {
        return super.buildUrlString() + "&" + UrlUtils.buildQuery("red", red,"green", green,"blue", blue, "manufactureId", manufactureId);
    }
}
