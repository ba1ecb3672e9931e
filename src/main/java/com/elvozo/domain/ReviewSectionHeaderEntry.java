/*
 * Image item heading a review section, holding a review count, an average rating and an external
 * review count that the constructor sets to 0.
 */
package com.elvozo.domain;

import com.elvozo.lists.ImageItem;

public class ReviewSectionHeaderEntry extends ImageItem {

	public ReviewSectionHeaderEntry(String id,String title, int reviewCount, float averageRating) {
		super(id,title);
		this.reviewCount = reviewCount;
		this.averageRating = averageRating;
		this.externalReviewsCount = 0;
	}

	private float averageRating;
	private int reviewCount;
	private int externalReviewsCount;

}
