/*
 * Base for likable comments with a poster, a badge list and file images. getImages wraps
 * FileImages in ImageEntry objects once and caches the result, so later FileImages changes are not
 * reflected.
 */
package com.elvozo.domain;

import com.elvozo.lists.BaseEntry;
import com.elvozo.lists.EntryList;
import com.elvozo.lists.EntryList2;

import java.util.List;

public abstract class BaseComment extends BaseEntry implements Likable {

	protected EntryList<ImageEntry> images;

	public EntryList2<ImageEntry> getImages() {
		if (images == null) {
			images = new EntryList<ImageEntry>();
			if (FileImages != null) {
				for (Image i : FileImages) {
					images.addEntry(new ImageEntry(i));
				}
			}
		}
		return images;
	}

	public List<Image> FileImages;

	public User PostedBy;

	public List<String> Badges;

}
