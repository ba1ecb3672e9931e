package com.elvozo.requests;

import com.elvozo.thumbs.ThumbSize;
import com.elvozo.utils.UrlUtils;

import kotlin.Metadata;

@Metadata(mv = {1, 1, 13}, d1 = {"\0\u0016\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000e\n\u0002\b\u0003\u0018\u00002\b\u0012\u0004\u0012\u00020\u00020\u0001B\r\u0012\u0006\u0010\u0003\u001a\u00020\u0004\u00a2\u0006\u0002\u0010\u0005J\b\u0010\u0006\u001a\u00020\u0004H\u0016R\u000e\u0010\u0003\u001a\u00020\u0004X\u0082\u0004\u00a2\u0006\u0002\n\0\u00a8\u0006\u0007"}, d2 = {"Lcom/elvozo/requests/GetPushLandingPageDataRequest;", "Lcom/elvozo/requests/BaseRequest;", "Lcom/elvozo/requests/GetPushLandingPageDataResponse;", "pushId", "", "(Ljava/lang/String;)V", "buildUrlString", "core"})
public final class GetPushLandingPageDataRequest extends BaseRequest<GetPushLandingPageDataResponse> {
    private final String pushId;

    public GetPushLandingPageDataRequest(String pushId) {
        super("getPushLanding");
        this.pushId = pushId;
    }

    @Override
    public String buildUrlString() {
        return super.buildUrlString() + "&" + UrlUtils.buildQuery("pushLandingId", this.pushId, "thumbSize1", Integer.valueOf(ThumbSize.ThumbSize9_990.getId()));
    }
}
