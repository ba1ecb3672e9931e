/*
 * A list entry that wraps one image. The image's first thumb serves as both its picture and its
 * id, and the image is saved as JSON for restoring.
 */
package com.elvozo.domain;

import com.elvozo.lists.BaseEntry;
import com.elvozo.thumbs.ImageSource;
import com.elvozo.urldesc.UrlDescriptor;
import com.elvozo.utils.JsonUtils;
import com.elvozo.utils.PrefsStore;

public class ImageEntry extends BaseEntry implements Restorable {

    public ImageEntry(Image image) {
	this.image = image;
    }
  public ImageEntry() {
	  
  }

    @Override
    public ImageSource image1Descriptor() {
	// A missing image gives no picture rather than an error here.
	return image != null ? image.getThumbDescriptor() : null;
    }

    private Image image;

    @Override
    public void fillRestoreParams(PrefsStore prefsStore) {
	// The whole image is stored under the "image" key.
	prefsStore.putString("image", JsonUtils.gson().toJson(image));
    }

	@Override
	public String getId() {
		// The id is the text form of the first thumb's descriptor.
		return image.getThumbDescriptor().toString();
	}

	@Override
	public UrlDescriptor getUrlDescriptor() {
		// Always null, overriding whatever the base entry would return.
		return null;
	}

}
