/*
 * Returns a list of tags along with the token-based paging fields of its parent response.
 */
package com.elvozo.requests;

import com.elvozo.domain.Tag;
import com.elvozo.lists.EntryList;

public class DiscussionTopicsResponse extends TokenBasedPaginatedElvozoResponse {
    public EntryList<Tag> Tags;
}
