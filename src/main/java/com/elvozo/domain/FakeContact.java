/*
 * A contact entry holding an email and a display name, which serves as its title.
 */
package com.elvozo.domain;

import com.elvozo.lists.BaseEntry;

public class FakeContact extends BaseEntry {

	public String email;
	public String displayName;

	@Override
	public String getTitle() {
		return displayName;
	}

}
