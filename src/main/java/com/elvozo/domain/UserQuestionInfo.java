package com.elvozo.domain;

import java.io.Serializable;

/**
 * The signed-in user's relation to a question.
 */
public class UserQuestionInfo implements Serializable {
	public boolean AllowToVote;
	public boolean IsLiked;

	public UserQuestionInfo() {
	}
}
