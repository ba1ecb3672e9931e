/*
 * Holds one story item as a list entry titled by its Headline, with the poster's name, picture,
 * timestamp and attachments.
 */
package com.elvozo.domain;

import com.elvozo.lists.BaseEntry;
import com.elvozo.lists.EntryList;

public class Story extends BaseEntry {
    public Long Timestamp;
    public String UserName;
    public String UserPic;
    public String Headline;
    public Attachment Attachment;
    public Attachment HeadlineExtras;

    private FeedEntries feedEntries;

    private EntryList spaceEntries;

    @Override
    public String getTitle() {
        return Headline;
    }

    public void onDone() {
        // Tells listeners, through the base entry, that this story is ready.
        notifyEntryReady();
    }
}
