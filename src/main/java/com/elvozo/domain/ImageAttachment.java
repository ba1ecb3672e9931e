/*
 * An attachment holding either a product or a plain image; the product's picture wins, otherwise
 * the image's first thumb is used.
 */
package com.elvozo.domain;

import com.elvozo.lists.BaseEntry;
import com.elvozo.thumbs.ImageSource;

public class ImageAttachment extends BaseEntry {

	
	public Space Product;
	public Image Image;
	public String AttachmentId;
	@Override
	public String getId() {
		return AttachmentId;
	}
	
	@Override
	public ImageSource image1Descriptor() {
		if (Product != null) {
			return Product.image1Descriptor();
		}
		else {
			return Image.getThumbDescriptor();
		}
	}
	
	

}
