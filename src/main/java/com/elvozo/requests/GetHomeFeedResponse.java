/*
 * Holds one home-feed page: its feed type, its stories and a feed offset string.
 */
package com.elvozo.requests;

import com.elvozo.domain.HomeFeedStory;
import com.elvozo.domain.HomeFeedType;

import java.util.List;

public class GetHomeFeedResponse extends BaseResponse {
	public HomeFeedType HomeFeedType;
	public List<HomeFeedStory> Stories;
	public String FeedOffset;
}
