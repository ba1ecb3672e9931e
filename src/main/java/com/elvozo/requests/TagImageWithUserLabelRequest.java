/*
 * Builds the tagImageWithUserLabel call, adding image id, mobile visual search id and label to the
 * URL; the reply is a plain BaseResponse.
 */
package com.elvozo.requests;

import com.elvozo.utils.UrlUtils;

public class TagImageWithUserLabelRequest extends BaseRequest<BaseResponse> {

    public String imageId;
    public String mobileVisualSearchId;
    public String label;

    public TagImageWithUserLabelRequest() {
        super("tagImageWithUserLabel");
    }
    @Override
    public String buildUrlString() {
        return super.buildUrlString()+"&"+ UrlUtils.buildQuery("imageId",imageId,"mobileVisualSearchId",mobileVisualSearchId,"label",label);
    }
}
