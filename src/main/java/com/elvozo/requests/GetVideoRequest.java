/*
 * Fetches one video by id; comments, items and the link are each requested by default through
 * YesNo.Yes flags that callers may change before the URL is built.
 */
package com.elvozo.requests;

import com.elvozo.domain.YesNo;
import com.elvozo.thumbs.ThumbSize;
import com.elvozo.utils.UrlUtils;

public class GetVideoRequest extends BaseRequest<GetVideoResponse> {
    public String videoId;
    public YesNo getComments = YesNo.Yes;
    public YesNo getItems = YesNo.Yes;
    public YesNo getElvozoLink = YesNo.Yes;

    public GetVideoRequest() {
        super("getVideo");
    }

    @Override
    public String buildUrlString() {
        // thumbSize1 is always the ThumbSize9_990 id, and a flag set to null is passed as null.
        return super.buildUrlString() + "&" + UrlUtils.buildQuery("thumbSize1", ThumbSize.ThumbSize9_990.getId(), "videoId", videoId, "getComments", getComments, "getItems", getItems, "getElvozoLink", getElvozoLink != null ? getElvozoLink : null);
    }
}
