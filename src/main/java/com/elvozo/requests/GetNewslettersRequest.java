/*
 * Builds the paginated getNewsletters request by adding three item counts and a thumbnail size id
 * after the base pagination URL.
 */
package com.elvozo.requests;

import com.elvozo.app.BaseElvozoApplication;
import com.elvozo.thumbs.ThumbSize;
import com.elvozo.utils.UrlUtils;

public class GetNewslettersRequest extends SizeBasedPaginatedElvozoRequest<GetNewslettersResponse> {

    public GetNewslettersRequest() {
        super("getNewsletters");
    }

    /**
     * These are primitive ints, so a count that was never set reaches buildQuery as 0 rather than
     * null.
     */
    public int numberOfGalleries;
    public int numberOfQuestions;
    public int numberOfNewsletterSpaces;

    /**
     * Copied from BaseElvozoApplication.gridThumbSize at construction time. A null value is sent
     * as a null id.
     */
    public ThumbSize thumbSize1 = BaseElvozoApplication.gridThumbSize;

    @Override
    public String buildUrlString() {
        return super.buildUrlString() + "&" + UrlUtils.buildQuery(
                "numberOfGalleries", numberOfGalleries,
                "numberOfQuestions", numberOfQuestions,
                "numberOfNewsletterSpaces", numberOfNewsletterSpaces,
                "thumbSize1", thumbSize1 == null ? null : thumbSize1.getId()
        );
    }
}
