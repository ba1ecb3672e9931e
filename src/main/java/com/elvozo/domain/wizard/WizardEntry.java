/*
 * Selectable wizard item whose id and title come from public fields and whose image is its Image's
 * thumbnail.
 */
package com.elvozo.domain.wizard;

import com.elvozo.domain.Image;
import com.elvozo.lists.BaseEntry;
import com.elvozo.thumbs.ImageSource;

public class WizardEntry extends BaseEntry {
	public String Id;
	public String Title;
	public Image Image;

	@Override
	public String getId() {
		return Id;
	}

	@Override
	public String getTitle() {
		return Title;
	}

	@Override
	public ImageSource image1Descriptor() {
		// Returns null when no image is set.
		if (Image != null) {
			return Image.getThumbDescriptor();
		}
		return null;
	}
}
