/*
 * Builds the getMyElvozo request by adding these to the base URL: detail level, token refresh
 * flag, feed offsets, headline count, thumbnail size, target user and the link flag.
 */
package com.elvozo.requests;

import com.elvozo.domain.GetMyElvozoDetailLevel;
import com.elvozo.domain.YesNo;
import com.elvozo.thumbs.ThumbSize;
import com.elvozo.utils.UrlUtils;

public class GetMyElvozoRequest extends BaseRequest<GetMyElvozoResponse> {

    public GetMyElvozoRequest() {
        super("getMyElvozo");
    }

    /**
     * Defaults: the thumbnail size is ThumbSize9_990 and getElvozoLink is Yes. Detail level,
     * offsets, target user and forceTokenRefresh start as null.
     */
    public ThumbSize thumbSize1 = ThumbSize.ThumbSize9_990;
    public GetMyElvozoDetailLevel detailLevel;
    public String maxFeedHeadlineObjects;
    public String incomingFeedOffset;
    public String outgoingFeedOffset;
    public Boolean forceTokenRefresh = null;
    public String targetUser = null;
    public YesNo getElvozoLink = YesNo.Yes;

    @Override
    public String buildUrlString() {
        // detailLevel and thumbSize1 are sent as their getId values. Each is guarded, so a null
        // field becomes a null argument instead of throwing a NullPointerException.
        return super.buildUrlString() + "&" + UrlUtils.buildQuery(
                "detailLevel", detailLevel == null ? null : detailLevel.getId(),
                "forceTokenRefresh", forceTokenRefresh,
                "incomingFeedOffset", incomingFeedOffset,
                "outgoingFeedOffset", outgoingFeedOffset,
                "maxFeedHeadlineObjects", maxFeedHeadlineObjects,
                "thumbSize1", thumbSize1 == null ? null : thumbSize1.getId(),
                "targetUser", targetUser,
                "getElvozoLink", getElvozoLink != null ? getElvozoLink : null
        );
    }

}
