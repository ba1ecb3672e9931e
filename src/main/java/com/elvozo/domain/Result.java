/*
 * Paginated result that adds a message list and an unread message count.
 */
package com.elvozo.domain;

import java.util.List;

public class Result extends GQLPaginationResult {
	public List<Message> Messages;
	public int UnreadMessageCount;
}
