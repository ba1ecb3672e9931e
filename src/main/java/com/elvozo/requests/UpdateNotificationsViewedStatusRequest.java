/*
 * Request for updateNotificationsViewedStatus that puts every field in the URL query and has no
 * body override.
 */
package com.elvozo.requests;

import com.elvozo.utils.UrlUtils;

public class UpdateNotificationsViewedStatusRequest extends BaseRequest<BaseResponse> {

    public UpdateNotificationsViewedStatusRequest() {
        super("updateNotificationsViewedStatus");
    }

    public String action;
    public String source;
    public String sourceType;
    /**
     * Defaults to true, so it is sent as true unless the caller clears it.
     */
    public boolean viewedStatus = true;
    public String markAllTimestamp;

    /**
     * String constants defined with the request; nothing in this class assigns them to a field.
     */
    public static final String ALL = "A";
    public static final String SPECIFIC = "S";

    @Override
    public String buildUrlString() {
        return super.buildUrlString() + "&" + UrlUtils.buildQuery("action", action, "source", source,
                "sourceType", sourceType, "viewedStatus", viewedStatus, "markAllTimestamp", markAllTimestamp);
    }
}
