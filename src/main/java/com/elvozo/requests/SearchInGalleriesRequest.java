/*
 * Builds the searchInGalleries call on size-based pagination. Thumbnail size, filter, detail
 * level, query text, shared users and an item count are added to the paging URL.
 */
package com.elvozo.requests;

import com.elvozo.thumbs.ThumbSize;
import com.elvozo.domain.GalleryFilterType;
import com.elvozo.domain.SearchInGalleriesDetailLevel;
import com.elvozo.utils.UrlUtils;

public class SearchInGalleriesRequest extends SizeBasedPaginatedElvozoRequest<SearchInGalleriesResponse> {

    /**
     * default ThumbSize of ThumbSize9_990
     */
    public ThumbSize thumbSize1 = ThumbSize.ThumbSize9_990;

    public GalleryFilterType fl;

    public SearchInGalleriesDetailLevel detailLevel;

    public String query;

    public String sharedUsers;

    public int numberOfItems;

    public SearchInGalleriesRequest() {
        super("searchInGalleries");
    }

    @Override
    public String buildUrlString() {
        // fl is dereferenced without a null check, so it must be set before the URL is built. A
        // null thumbSize1 or detailLevel is passed as a null id instead.
        return super.buildUrlString() + "&" + UrlUtils.buildQuery("thumbSize1",
                thumbSize1 == null ? null : thumbSize1.getId(),
                "fl", fl.getId(),
                "detailLevel", detailLevel == null ? null : detailLevel.getId(),
                "query", query,
                "sharedUsers", sharedUsers,
                "numberOfItems", numberOfItems
        );
    }


}
