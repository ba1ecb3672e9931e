/*
 * POST request for updateMessage that sends a message id and an action id in the body.
 */
package com.elvozo.requests;

import com.elvozo.domain.MessageActionEntry;
import com.elvozo.utils.UrlUtils;

public class UpdateMessageRequest extends BaseRequest<BaseResponse> {

	public UpdateMessageRequest() {
		super("updateMessage");
	}

	@Override
	public String buildPostString() {
		// action must be set before the body is built, because getId() is called on it directly.
		return UrlUtils.buildQuery("messageId", messageId, "action", action.getId());
	}

	@Override
	public boolean doPost() {
		return true;
	}

	public String messageId;
	public MessageActionEntry action;

}
