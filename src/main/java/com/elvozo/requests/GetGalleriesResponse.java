package com.elvozo.requests;

import com.elvozo.domain.Gallery;
import com.elvozo.domain.Topic;
import com.elvozo.utils.Recorder;

import java.util.List;

public class GetGalleriesResponse extends BaseResponse {

	public void onTopicSet() {
		Recorder.record(Topic);
	}

	/**
	 * Being an int, the count here cannot be null, unlike TotalQuestionCount in
	 * GetDiscussionsResponse.
	 */
	public void onTotalGalleryCountSet() {
		Recorder.record(TotalGalleryCount);
	}

	public List<Gallery> Galleries;
	public Topic Topic;
	public int TotalGalleryCount;
}
