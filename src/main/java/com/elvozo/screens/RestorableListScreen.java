/*
 * Saves the screen's serialized URL descriptor under the key ID for restoring, and writes nothing
 * when getUrlDescriptor returns null.
 */
package com.elvozo.screens;

import com.elvozo.domain.Restorable;
import com.elvozo.lists.Entry;
import com.elvozo.urldesc.UrlDescriptor;
import com.elvozo.utils.PrefsStore;


public abstract class RestorableListScreen<E extends Entry> extends QueryListScreen<E> implements Restorable {
	@Override
	public void fillRestoreParams(PrefsStore prefs) {
		UrlDescriptor urlDescriptor = getUrlDescriptor();
		if (urlDescriptor != null) {
			prefs.putSerializable("ID", urlDescriptor.serialize());
		}
	}
}
