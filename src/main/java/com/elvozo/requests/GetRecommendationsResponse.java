package com.elvozo.requests;

import com.elvozo.domain.Space;
import com.elvozo.utils.Recorder;

import java.util.List;

public class GetRecommendationsResponse extends ElvozoResponse {

	public List<Space> RecommendedSpaces;

	public int TotalRecommendationCount;

	/**
	 * Passes TotalRecommendationCount to Recorder.
	 */
	public void onTotalNewsletterCountSet() {
		Recorder.record(TotalRecommendationCount);
	}
}
