/*
 * Text entry holding a private checked flag with no accessors.
 */
package com.elvozo.domain;

import com.elvozo.lists.TextEntry;

public class CheckedEntry extends TextEntry {

	private boolean checked;

}
