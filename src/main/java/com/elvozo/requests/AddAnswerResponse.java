/*
 * Holds the answer and vote identifiers returned after an answer is posted.
 */
package com.elvozo.requests;

public class AddAnswerResponse extends BaseResponse {
	public String AnswerId;
	public String VoteId;
}
