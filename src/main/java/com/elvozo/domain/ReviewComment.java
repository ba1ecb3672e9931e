/*
 * List entry for a review comment with body and created and modified timestamps.
 */
package com.elvozo.domain;

import com.elvozo.lists.BaseEntry;

public class ReviewComment extends BaseEntry {
	public String Body;
	public long Created;
	public long Modified;
}
