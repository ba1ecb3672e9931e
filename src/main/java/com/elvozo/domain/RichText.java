/*
 * Holds a text body with entry lists for its body entries and for attached, non-attached, all and
 * browsable images.
 */
package com.elvozo.domain;

import com.elvozo.lists.BaseEntry;
import com.elvozo.lists.EntryList;
import com.elvozo.lists.EntryList2;

public class RichText {
	/**
	 * Matches placeholders like "{{attachment:2}}", with the digits captured as group 1 ("2").
	 */
	public static final String ATTACHMENT_PATTERN = "\\{\\{attachment:(\\d+)\\}\\}";
	private EntryList<BaseEntry> bodyEntries;
	private String body;
	private EntryList2<ImageAttachment> attachedImages;
	private EntryList2<ImageAttachment> allImages;
	private EntryList2<ImageAttachment> attachments;
	private EntryList<ImageAttachment> nonAttachedImages;
	private EntryList2 browsableImageList;

}
