/*
 * Contract for objects that report their comments, comment count and comment class.
 */
package com.elvozo.domain;

import com.elvozo.utils.JsonKeeper;

@JsonKeeper
public interface HasComments {
	boolean hasComments();

	int getCommentsCount();

	Class<?> getCommentClass();
}
