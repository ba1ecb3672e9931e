package com.elvozo.app.utils;

import com.elvozo.requests.BaseResponse;

/**
 * Posted on the event bus when the API answered with an error the UI must show (rate limit).
 */
public class ErrorEvent {

	public final BaseResponse response;

	public ErrorEvent(BaseResponse response) {
		this.response = response;
	}
}
