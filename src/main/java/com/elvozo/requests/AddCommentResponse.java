/*
 * Carries the identifier of the comment created by an addComment call.
 */
package com.elvozo.requests;

public class AddCommentResponse extends BaseResponse {
	public String CommentId;
}
