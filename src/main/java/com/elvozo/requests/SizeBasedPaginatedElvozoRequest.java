/*
 * Adds size-based paging to an API request. The start field and the page size from
 * getNumberOfItems are appended to the superclass URL, so subclasses that call super get both.
 */
package com.elvozo.requests;

import com.elvozo.utils.UrlUtils;

public class SizeBasedPaginatedElvozoRequest<R extends BaseResponse> extends PaginatedAPIElvozoRequest<R> {

    public int start;

    public SizeBasedPaginatedElvozoRequest() {
    }

    public SizeBasedPaginatedElvozoRequest(String methodName) {
        super(methodName);
    }

    @Override
    public String buildUrlString() {
        return super.buildUrlString() + "&" + UrlUtils.buildQuery("start", start,
                "numberOfItems", getNumberOfItems());
    }

}
