/*
 * One rating of a vendor with comment, order, dates, rating value and two image lists. The first
 * review image is its primary image and the first recently purchased image its secondary one.
 */
package com.elvozo.domain;

import com.elvozo.lists.BaseEntry;
import com.elvozo.thumbs.ImageSource;

import java.util.List;

public class VendorRating extends BaseEntry implements Rateable {

	public String VendorRatingId;
	public String Comment;
	public String OrderId;
	public String CreatedAsString;
	public String ModifiedAsString;
	public String Name;
	public String SellerType;
	public String RecentlyPurchased;
	public String RecentlyPurchasedTotal;
	public List<Image> Images;
	public List<Image> RecentlyPurchasedImages;
	public int Rating;
	public String Created;
	public String Modified;

	@Override
	public ImageSource image1Descriptor() {
		// Null or empty Images gives no primary image.
		if (Images != null && Images.size() != 0) {
			return Images.get(0).getThumbDescriptor();
		}
		return null;
	}

	@Override
	public ImageSource image2Descriptor() {
		// Same rule for the recently purchased images, used as the second image slot.
		if (RecentlyPurchasedImages != null && RecentlyPurchasedImages.size() != 0) {
			return RecentlyPurchasedImages.get(0).getThumbDescriptor();
		}
		return null;
	}

}
