/*
 * Likable, linkable answer built on RichComment. getImages wraps each FileImages element in an
 * ImageEntry on the first call and caches that list.
 */
package com.elvozo.domain;

import com.elvozo.lists.EntryList;
import com.elvozo.lists.EntryList2;
import com.elvozo.urldesc.UrlDescriptor;
import com.elvozo.urldesc.UrlDescriptorProvider;

public class Answer extends RichComment implements Likable, UrlDescriptorProvider {
	public String Body;

	public Question Question;

	private boolean IsLiked;

	private Integer Likes;

	@Override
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

	public String Id;

	public Integer Rating;

	@Override
	public String getId() {
		return Id;
	}

	@Override
	public UrlDescriptor getUrlDescriptor() {
		UrlDescriptor d = new UrlDescriptor();
		d.Type = "Question";
		d.AnswerId = getId();
		// The descriptor points at the parent question, so Question must be set; a null Question
		// throws here.
		d.ObjectId = Question.Id;
		return d;
	}

}
