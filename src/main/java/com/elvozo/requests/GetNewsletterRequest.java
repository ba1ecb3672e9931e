/*
 * Requests one newsletter by id and sends the thumbnail size id along with it in the URL.
 */
package com.elvozo.requests;

import com.elvozo.app.BaseElvozoApplication;
import com.elvozo.thumbs.ThumbSize;
import com.elvozo.utils.UrlUtils;

public class GetNewsletterRequest extends BaseRequest<GetNewsletterResponse> {

    public GetNewsletterRequest() {
        super("getNewsletter");
    }

    public String id;
    /**
     * Read from the static BaseElvozoApplication.gridThumbSize when the request is constructed, so
     * later changes to that static do not reach requests that already exist.
     */
    public ThumbSize thumbSize1 = BaseElvozoApplication.gridThumbSize;

    @Override
    public String buildUrlString() {
        return super.buildUrlString() + "&" + UrlUtils.buildQuery("id", id, "thumbSize1", thumbSize1 == null ? null : thumbSize1.getId());
    }
}
