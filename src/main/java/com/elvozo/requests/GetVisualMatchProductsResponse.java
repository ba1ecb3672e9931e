/*
 * Response carrying a list of visual search results as ImageTags, plus search and image ids.
 */
package com.elvozo.requests;

import com.elvozo.domain.visualsearch.VisualSearchResponse;

import java.util.ArrayList;

public class GetVisualMatchProductsResponse extends BaseResponse {
    public ArrayList<VisualSearchResponse> ImageTags;
    public String MobileVisualSearchId;
    public String ImageId;
}
