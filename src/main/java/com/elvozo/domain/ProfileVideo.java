package com.elvozo.domain;

import java.io.Serializable;

/**
 * A user's profile video.
 */
public class ProfileVideo implements Serializable {

	/**
	 * Takes over the other video's data (it has no fields of its own yet).
	 */
	public void copyFrom(ProfileVideo other) {
	}
}
