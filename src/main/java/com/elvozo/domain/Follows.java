/*
 * Pairs the users someone follows with the users following them.
 */
package com.elvozo.domain;

import com.elvozo.lists.EntryList;

public class Follows {
	public EntryList<User> Followings;
	public EntryList<User> Followers;
}
