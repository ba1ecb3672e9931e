/*
 * Builds the paginated getProductReviews request for one space, with an optional rating filter.
 */
package com.elvozo.requests;

import com.elvozo.thumbs.ThumbSize;
import com.elvozo.utils.UrlUtils;

public class GetProductReviewsRequest extends SizeBasedPaginatedElvozoRequest<GetProductReviewsResponse> {
    public GetProductReviewsRequest() {
        super("getProductReviews");
    }

    public String spaceId;
    public ThumbSize thumbSize1 = ThumbSize.ThumbSize9_990;

    public String rating;

    @Override
    public String buildUrlString() {
        // The thumb size id is sent under the name reviewImageThumbSize1, and fetchSpace is sent
        // as true on every call.
        return super.buildUrlString() + UrlUtils.buildQuery("spaceId", spaceId,
                "reviewImageThumbSize1", thumbSize1 == null ? null : thumbSize1.getId(),
                "fetchSpace", true,
                "rating", rating
        );
    }
}
