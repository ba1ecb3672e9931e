/*
 * Abstract comment base adding created and modified timestamps, three attachment lists and a
 * private RichText.
 */
package com.elvozo.domain;

import java.util.List;

public abstract class RichComment extends BaseComment {
	public Long Created;
	public Long Modified;
    public List<ImageAttachment> Attachments;
    private RichText richText;
    public List<ImageAttachment> ImageAttachments;
    public List<ImageAttachment> SpaceAttachments;
}
