/*
 * Builds the getHomeFeed query, always adding mobileNav=on, and gives the request a cache key that
 * does not depend on its parameters.
 */
package com.elvozo.requests;

import com.elvozo.app.BaseElvozoApplication;
import com.elvozo.domain.YesNo;
import com.elvozo.thumbs.ThumbSize;
import com.elvozo.utils.UrlUtils;

public class GetHomeFeedRequest extends BaseRequest<GetHomeFeedResponse> {

	public GetHomeFeedRequest() {
		super("getHomeFeed");
	}

	@Override
	public String buildUrlString() {
		return super.buildUrlString() + "&"+
					UrlUtils.buildQuery("homeFeedOffset", homeFeedOffset,
							"getVisualMatchTag", getVisualMatchTag,
							"forceAndroidPromo",forceAndroidPromo,
							"forceShowProjectMatch",forceShowProjectMatch,
							"appAgent",appAgent,
							"thumbSize1", thumbSize1 == null ? null : thumbSize1.getId(),
							"ShowTradePromo",showTradePromo,
							"mobileNav","on");								
	}

	public String homeFeedOffset;
	public YesNo getVisualMatchTag;
	public String forceAndroidPromo;
	public String forceShowProjectMatch;
	public String appAgent;
	public ThumbSize thumbSize1 = ThumbSize.ThumbSize9_990;
	public Boolean showTradePromo;
	
	/**
	 * The key combines only the method field, the app version and the site id. Home-feed requests
	 * that differ in offset or flags therefore share one cache entry: app version A and site S
	 * give method=getHomeFeed,appversion=A,site=S.
	 */
	@Override
	public String getCacheKey() {
		return String.format("method=%s,appversion=%s,site=%s",method,BaseElvozoApplication.getInstance2().getAppVersion(),BaseElvozoApplication.getInstance2().getSiteId());
	}
}
