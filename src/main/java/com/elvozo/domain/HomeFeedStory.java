/*
 * One story in the home feed, with headline, user and attachment data. onDone adds its URL
 * descriptors to the application-wide collection before it marks the entry ready.
 */
package com.elvozo.domain;

import com.elvozo.app.BaseElvozoApplication;
import com.elvozo.lists.ArrayListEntries;
import com.elvozo.lists.BaseEntry;
import com.elvozo.lists.Entry;
import com.elvozo.thumbs.ImageSource;
import com.elvozo.urldesc.UrlDescriptor;

import java.util.List;

public class HomeFeedStory extends BaseEntry implements PresentationIndex, Videoable {
	public static final int RENDER_MODE_REG = 1;
	public static final int RENDER_MODE_WIDE = 2;
	public String Headline;
	public String HeadlinePic;
	public int RenderMode;
	public String Info;
	public boolean IsUserActivity;
	public String UserName;
	public String UserPic;
	public String Subtitle;
	public List<UrlDescriptor> UrlDescriptors;

	public Attachment Attachment;

	public ResolvedObjects ResolvedObjects;

	public Long Timestamp;
	public Attachment HeadlineExtras;

	private FeedEntries feedEntries;
	private int presentationIndex;
	private ArrayListEntries spaceEntries;

	public void onDone() {
		BaseElvozoApplication.getInstance2().getUrlDescriptors().addAll(UrlDescriptors);
		notifyEntryReady();
	}

	@Override
	public String getTitle() {
		return Headline;
	}

	public Entry getAttachmentEntry() {
		// Picks the resolved object by priority: question template first, then v, then g, then h.
		// A g with exactly one h item yields the h entry instead; for example, g set and h of size
		// 1 gives ResolvedObjects.h's first entry. Returns null when nothing matches.
		if (Attachment.Template.equals(HomeFeedTemplate.QUESTION.getId())) {
			return ResolvedObjects.q.getEntry2(0);
		}
		if (Attachment.v != null) {
			return ResolvedObjects.v.getEntry2(0);
		}
		if (Attachment.g != null) {
			if (Attachment.h != null && Attachment.h.size() == 1) {
				return ResolvedObjects.h.getEntry2(0);
			}
			return ResolvedObjects.g.getEntry2(0);

		}
		if (Attachment.h != null) {
			return ResolvedObjects.h.getEntry2(0);
		}
		return null;

	}

	@Override
	public ImageSource image1Descriptor() {
		// getAttachmentEntry is called twice, and each call repeats the same selection.
		if (getAttachmentEntry() != null) {
			return getAttachmentEntry().image1Descriptor();
		}
		return null;
	}
}
