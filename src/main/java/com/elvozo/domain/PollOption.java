/*
 * A poll option whose image comes from PollImage, or from Photo when no poll image is set.
 */
package com.elvozo.domain;

import com.elvozo.lists.BaseEntry;
import com.elvozo.thumbs.ImageSource;

public class PollOption extends BaseEntry {
	public String Id;
	public String Body;
	public Image PollImage;
	public Space Photo;
	public int Counter;
	private transient ImageSource imageDescriptor1;

	public ImageSource image1Descriptor() {
		// The result is cached once it is found. If both sources are null it stays null and both
		// are checked again on the next call.
		if (imageDescriptor1 == null) {
			if (PollImage != null) {
				this.imageDescriptor1 = this.PollImage.getThumbDescriptor();
			} else if (Photo != null) {
				this.imageDescriptor1 = Photo.image1Descriptor();
			}
		}
		return this.imageDescriptor1;
	}
}
