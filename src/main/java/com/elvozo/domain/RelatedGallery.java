/*
 * Related gallery as a list entry, with creator, text, cover and space images, and a Featured
 * value whose mere presence marks it as featured.
 */
package com.elvozo.domain;

import com.elvozo.lists.BaseEntry;
import com.elvozo.thumbs.ImageSource;

import java.util.List;

public class RelatedGallery extends BaseEntry {
	public User CreatedBy;
	public Image Image;
	public String Text;
	public String Id;
	public String Title;
	public List<Image> CoverImages;
	public List<Image> SpaceImages;
	public Long Featured;
	public String AddedAt;
	
	@Override
	public String getTitle() {
		return Title;
	}

	/**
	 * Cover images win over space images, and only the first item of either list is used. Returns
	 * null when both lists are null or empty.
	 */
	@Override
	public ImageSource image1Descriptor() {
		if(CoverImages != null && CoverImages.size() > 0){
			return CoverImages.get(0).getThumbDescriptor();	
		}else if(SpaceImages != null && SpaceImages.size() > 0){
			return SpaceImages.get(0).getThumbDescriptor();	
		}else{
			return null;	
		}
	}
	
	public boolean isFeatured(){
		return Featured !=null;		
	}
	
	/**
	 * Any non-null Featured, even 0, gives "FeaturedRelatedGallery"; null gives "RelatedGallery".
	 */
	@Override
	public String getContentType() {
		return isFeatured() ? "FeaturedRelatedGallery" : "RelatedGallery";
	}

}
