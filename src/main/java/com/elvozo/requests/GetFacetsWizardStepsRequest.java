/*
 * Builds the getFacetsWizardSteps query for one topic, always sending the id of ThumbSize8 as
 * thumbSize1. The reply is typed as GetWizardStepsResponse.
 */
package com.elvozo.requests;

import com.elvozo.thumbs.ThumbSize;
import com.elvozo.utils.UrlUtils;

public class GetFacetsWizardStepsRequest extends BaseRequest<GetWizardStepsResponse> {

	public GetFacetsWizardStepsRequest() {
		super("getFacetsWizardSteps");
	}

	@Override
	public String buildUrlString() {
		return super.buildUrlString() + "&" + UrlUtils.buildQuery("TopicId", topicId,"thumbSize1",ThumbSize.ThumbSize8.getId());
	}

	public String topicId;
}
