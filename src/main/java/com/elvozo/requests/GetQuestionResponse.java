/*
 * Wraps the single Question returned by "getQuestion".
 */
package com.elvozo.requests;

import com.elvozo.domain.Question;

public class GetQuestionResponse extends BaseResponse {

	public Question Question;
}
