/*
 * Review as a likable list entry identified by Id. It carries body, rating, four thumb URL slots,
 * project date, price and address, relationship, author, comments and images.
 */
package com.elvozo.domain;

import com.elvozo.lists.BaseEntry;
import com.elvozo.lists.EntryList;

import java.util.List;

public class Review extends BaseEntry implements Likable {

	private EntryList<ImageEntry> images;

	@Override
	public String getId() {
		return Id;
	}

	public String Body;
	/**
	 * Declared as Integer rather than int, so a review can have no rating (null).
	 */
	public Integer Rating;
	public long Created;
	public String File1ThumbUrl1;
	public String File2ThumbUrl1;
	public String File3ThumbUrl1;
	public String File4ThumbUrl1;
	public Long ProjectDate;
	public String ProjectPrice;
	public String ReviewProjectAddress;
	public ProfessionalReviewRelationship Relationship;
	public String OtherRelationship;
	public User User;
	public List<ReviewComment> Comments;
	public String Id;
	public List<Image> Images;
	public int NumberOfLikes;
	/**
	 * Defaults to true unless some other value is assigned.
	 */
	private boolean AllowToLike = true;

}
