/*
 * Builds the paginated getNotifications request with a last timestamp, a count-only flag, a source
 * type filter and a thumbnail size id.
 */
package com.elvozo.requests;

import com.elvozo.thumbs.ThumbSize;
import com.elvozo.utils.StringUtils;
import com.elvozo.utils.UrlUtils;

import java.util.List;

public class GetNotificationsRequest extends SizeBasedPaginatedElvozoRequest<GetNotificationsResponse> {
    /**
     * ALL is null, unlike ACTIVITY, MESSAGE and NEWSLETTER, which are plain strings for the
     * sourceType list.
     */
    public static final String ALL = null;
    public static final String ACTIVITY = "activity";
    public static final String MESSAGE = "message";
    public static final String NEWSLETTER = "newsletter";

    public GetNotificationsRequest() {
        super("getNotifications");
    }

    public Long lastTimestamp;
    public boolean countOnly;
    public List<String> sourceType;
    public ThumbSize thumbSize1 = ThumbSize.ThumbSize9_990;

    @Override
    public String buildUrlString() {
        // The sourceType names are joined with semicolons: for example, activity and message
        // become activity;message. A null list is passed on as null, and countOnly, being
        // primitive, is sent as false when never set.
        return super.buildUrlString() + "&" + UrlUtils.buildQuery(
                "lastTimestamp", lastTimestamp,
                "countOnly", countOnly,
                "sourceType", sourceType != null ? StringUtils.join(sourceType, ";") : null,
                "thumbSize1", thumbSize1 != null ? thumbSize1.getId() : null
        );
    }
}
