/*
 * A product review with rating, text, images and author that can save restore parameters and
 * reload itself through an attached Space. With a space attached it is loadable. load sends the
 * space's request, updates the space from the response, looks up the review with this id in that
 * space and copies its fields here before the callback completes. fillRestoreParams writes the id,
 * title and comment, plus the space's own parameters under a prefix.
 */
package com.elvozo.domain;

import com.elvozo.app.BaseElvozoApplication;
import com.elvozo.lists.CallbackWrapper;
import com.elvozo.lists.EntryList;
import com.elvozo.requests.GetSpaceRequest;
import com.elvozo.requests.GetSpaceResponse;
import com.elvozo.tasks.Task;
import com.elvozo.thumbs.ImageSource;
import com.elvozo.urldesc.UrlDescriptor;
import com.elvozo.utils.PrefsStore;

import java.util.ArrayList;

public class ProductReview extends BaseComment implements Dislikable, Rateable, Restorable {
	public boolean AllowToDislike = true;
	public String ProductReviewId;
	public String SpaceId;
	public long Created;
	public String CreatedAsString;
	public long Modified;
	public String ModifiedAsString;
	public int Rating;
	public String Title;
	public String Comment;
    public String Description;
	public EntryList<Image> Images;
	public User User;
	public int Dislikes;
	private Integer Likes;
	public boolean IsVerifiedPurchase;
	/**
	 * Transient, so Java serialization leaves these file paths out; the list starts with capacity
	 * 4.
	 */
	public transient ArrayList<String> files = new ArrayList<String>(4);
	private boolean AllowToLike = true;

	/**
	 * Prefix for the space's restore keys, keeping them apart from the review's own keys.
	 */
	private static final String SPACE = "SPACE";
    public Space space;
	@Override
	public String getId() {
		return ProductReviewId;
	}

	@Override
	public String getTitle() {
		return Title;
	}

	/**
	 * Uses only the first image's thumbnail and returns null when there are no images.
	 */
	@Override
	public ImageSource image1Descriptor() {
		if (Images == null || Images.size() == 0) {
			return null;
		}
		Image image = Images.getEntry2(0);
		ImageSource imageDescriptor = image.getThumbDescriptor();
		return imageDescriptor;
	}

	@Override
	public UrlDescriptor getUrlDescriptor() {
		return null;
	}

	@Override
	public void fillRestoreParams(PrefsStore params) {
		params.putString("ProductReviewId", ProductReviewId);
		params.putString("Title", Title);
		params.putString("Comment", Comment);
		if (null != space)
            space.fillRestoreParams(params.withPrefix(SPACE));
	}

	/**
	 * load dereferences space, so it is only meaningful when this returns true.
	 */
	@Override
	public boolean isLoadable() {
		return null != space;
	}

	@Override
	protected void load(CallbackWrapper callback) {
		GetSpaceRequest request = space.createSpaceRequest();
		BaseElvozoApplication.getInstance2().sendRequest(request,
				callback.wrapCallback(new LoadingStateCallback<GetSpaceRequest, GetSpaceResponse>() {
					@Override
					public void onDone(Task<GetSpaceRequest, GetSpaceResponse> task) {
						space.updateFromResponse(task.get());
						ProductReview review = space.getProductReviewWithImagesEntries().getById(getId());
						copyFrom(review);
						super.onDone(task);
					}
				}));
	}

	/**
	 * Appends an ImageEntry for each source file image to images when both lists exist, without
	 * clearing earlier entries, then copies the scalar fields. Images, Likes, AllowToLike and
	 * space keep their current values.
	 */
	private void copyFrom(ProductReview source) {
		FileImages = source.FileImages;
		if (images != null && FileImages != null) {
			for (Image image : FileImages) {
				images.addEntry(new ImageEntry(image));
			}
		}
		ProductReviewId = source.ProductReviewId;
		Created = source.Created;
		CreatedAsString = source.CreatedAsString;
		Modified = source.Modified;
		ModifiedAsString = source.ModifiedAsString;
		Rating = source.Rating;
		Title = source.Title;
		Comment = source.Comment;
		Dislikes = source.Dislikes;
		IsVerifiedPurchase = source.IsVerifiedPurchase;
		User = source.User;
		AllowToDislike = source.AllowToDislike;
		SpaceId = source.SpaceId;
        Description = source.Description;
	}

    /**
     * Only reports the entry as ready through the inherited notifyEntryReady.
     */
    public void onDone() {
        notifyEntryReady();
    }
}
