/*
 * Paginated video listing that adds a fixed thumbnail size, a project value and a collectionsCount
 * to the base query.
 */
package com.elvozo.requests;

import com.elvozo.thumbs.ThumbSize;
import com.elvozo.utils.UrlUtils;

public class GetVideosRequest extends SizeBasedPaginatedElvozoRequest<GetVideosResponse> {
    public String project;
    public Integer collectionsCount;

    public GetVideosRequest() {
        super("getVideos");
    }

    @Override
    public String buildUrlString() {
        return super.buildUrlString() + "&" + UrlUtils.buildQuery("thumbSize1", ThumbSize.ThumbSize9_990.getId(), "project", project,
                "collectionsCount", collectionsCount);
    }
}
