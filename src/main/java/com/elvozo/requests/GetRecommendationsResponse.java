/*
 * Holds the recommended spaces and their total count.
 */
package com.elvozo.requests;

import com.elvozo.domain.Space;
import com.elvozo.utils.Recorder;

import java.util.List;

public class GetRecommendationsResponse extends BaseResponse {

	public List<Space> RecommendedSpaces;

	public int TotalRecommendationCount;

	public void onTotalRecommendationCountSet() {
		Recorder.record(TotalRecommendationCount);
	}
}
