/*
 * Contact preference of a user; ContactMeEnabled starts true.
 */
package com.elvozo.domain;

import java.io.Serializable;

public class UserPreferences implements Serializable {

	public boolean ContactMeEnabled;

	public UserPreferences() {
		ContactMeEnabled = true;
	}

	/**
	 * Copies the single flag; the argument must not be null, which User.updateFrom checks before
	 * calling.
	 */
	public void copyFrom(UserPreferences otherPreferences) {
		ContactMeEnabled = otherPreferences.ContactMeEnabled;
	}
}
