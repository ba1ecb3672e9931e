/*
 * Builds the getDesignMetaData query from two defaults that callers may override: getSpaces starts
 * as Yes and thumbSize1 as ThumbSize9_990. thumbSize1 is sent by its id, which is read directly
 * when the URL is built.
 */
package com.elvozo.requests;

import com.elvozo.domain.YesNo;
import com.elvozo.thumbs.ThumbSize;
import com.elvozo.utils.UrlUtils;

public class GetDesignMetaDataRequest extends BaseRequest<GetDesignMetaDataResponse> {

	public GetDesignMetaDataRequest() {
		super("getDesignMetaData");
	}

	@Override
	public String buildUrlString() {
		return super.buildUrlString() + "&"
				+ UrlUtils.buildQuery("getSpaces", getSpaces == null ? null : getSpaces,
						"thumbSize1", thumbSize1.getId());
	}

	public String roomId;
	public YesNo getSpaces = YesNo.Yes;
	public ThumbSize thumbSize1 = ThumbSize.ThumbSize9_990;
}
