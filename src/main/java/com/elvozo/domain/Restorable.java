/*
 * Contract for writing restore parameters into a PrefsStore, with KEY_ID as the shared key for an
 * identifier.
 */
package com.elvozo.domain;

import com.elvozo.urldesc.UrlDescriptorProvider;
import com.elvozo.utils.PrefsStore;

public interface Restorable extends UrlDescriptorProvider {
	public static final String KEY_ID = "ID";

	void fillRestoreParams(PrefsStore store);
}
