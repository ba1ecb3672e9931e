/*
 * Named group of topic ids; the name serves as both id and title, and the group is never a leaf.
 */
package com.elvozo.domain;

import com.elvozo.lists.BaseEntry;

import java.util.List;

public class Group extends BaseEntry {
	public String Name;
	public List<String> TopicIds;

	@Override
	public String getId() {
		return Name;
	}

	@Override
	public String getTitle() {
		return Name;
	}

	@Override
	public boolean isLeaf() {
		return false;
	}
}
