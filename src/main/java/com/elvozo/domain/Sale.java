/*
 * Sale as a list entry identified by Id and titled by Name. Its thumbnail comes from Image, or is
 * null when Image is null.
 */
package com.elvozo.domain;

import com.elvozo.lists.BaseEntry;
import com.elvozo.thumbs.ImageSource;

public class Sale extends BaseEntry {
	public String Id;
	public String Name;
	public Image Image;
	@Override
	public String getId() {
		return Id;
	}
	@Override
	public ImageSource image1Descriptor() {
		if(Image != null){
			return Image.getThumbDescriptor();
		}
		return null;
	}
	
	@Override
	public String getTitle() {
		return Name;
	}
}
