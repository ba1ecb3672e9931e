/*
 * Builds the getCart query over SSL, sending countOnly, getWishList and the id of thumbSize1.
 */
package com.elvozo.requests;

import com.elvozo.domain.YesNo;
import com.elvozo.thumbs.ThumbSize;
import com.elvozo.utils.UrlUtils;

public class GetCartRequest extends BaseRequest<GetCartResponse> {
    public GetCartRequest() {
        super("getCart");
    }

    @Override
    public String buildUrlString() {
        return super.buildUrlString() + "&" + UrlUtils.buildQuery("countOnly", countOnly, "getWishList", getWishList, "thumbSize1", thumbSize1.getId());
    }


    /**
     * countOnly has no default and may reach the query as null. getWishList defaults to Yes and
     * thumbSize1 to ThumbSize9_990, whose id is read directly when the URL is built.
     */
    public YesNo countOnly;
    public YesNo getWishList = YesNo.Yes;
    public ThumbSize thumbSize1 = ThumbSize.ThumbSize9_990;

    @Override
    public boolean useSSL() {
        return true;
    }
}
