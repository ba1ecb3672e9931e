/*
 * RichComment holding an endorsement or a comment; its id is the comment id when present, else the
 * endorsement id.
 */
package com.elvozo.domain;

public class EndorsementOrComment extends RichComment {
	public String EndorsementId;
	public String EndorsementText;
	public String CommentId;
	public String CommentText;

	private Integer Likes;
	private boolean AllowToLike = true;

	@Override
	public String getId() {
		return CommentId == null ? EndorsementId : CommentId;
	}
}
