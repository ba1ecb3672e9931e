/*
 * Text entry subclass that only declares a private constant ID.
 */
package com.elvozo.domain;

import com.elvozo.lists.TextEntry;

public class EditTopicsEntry extends TextEntry {

	private static final String ID = "EditTopics";

}
