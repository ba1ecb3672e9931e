package com.elvozo.domain;

import com.elvozo.app.BaseElvozoApplication;
import com.elvozo.lists.BaseEntry;
import com.elvozo.lists.EntryList;
import com.elvozo.requests.GetSpacesRequest;
import com.elvozo.thumbs.ImageSource;

import java.util.List;

/**
 * A professional's profile: business details, reviews, projects and portfolio images.
 */
public class Professional extends BaseEntry {
	public String Id;
	public ProfessionalUser User;
	public PaginatedItems<Review> Reviews;
	public SortedPaginatedItems<Project> Projects;
	public int NumReviews;
	public Integer ReviewRating;
	public Coupon Coupon;
	public String Location;
	public String AboutMe;
	public String FormattedPhone;
	public boolean IsSponsoredResult;
	public List<Image> SpaceImages;

	@Override
	public String getId() {
		return Id;
	}

	/**
	 * The business name, shown as the professional user's display name.
	 */
	@Override
	public String getTitle() {
		return User == null ? null : User.DisplayName;
	}

	@Override
	public ImageSource image1Descriptor() {
		if (SpaceImages == null || SpaceImages.isEmpty()) {
			return null;
		}
		return SpaceImages.get(0).getThumbDescriptor();
	}

	/**
	 * Copies the other profile's fields into this one; lists the other does not carry are kept.
	 */
	public void copyFrom(Professional other) {
		Id = other.Id;
		if (other.User != null) {
			User = other.User;
		}
		if (other.Reviews != null) {
			Reviews = other.Reviews;
		}
		if (other.Projects != null) {
			Projects = other.Projects;
		}
		NumReviews = other.NumReviews;
		ReviewRating = other.ReviewRating;
		Coupon = other.Coupon;
		Location = other.Location;
		AboutMe = other.AboutMe;
		FormattedPhone = other.FormattedPhone;
		IsSponsoredResult = other.IsSponsoredResult;
		if (other.SpaceImages != null) {
			SpaceImages = other.SpaceImages;
		}
	}

	public EntryList<Review> getReviewEntries() {
		return PaginatedItems.hasItems(Reviews) ? Reviews.Items : null;
	}

	public EntryList<Project> getProjectEntries() {
		return PaginatedItems.hasItems(Projects) ? Projects.Items : null;
	}

	/**
	 * The request for the spaces of this professional (a brand's are its products).
	 */
	public GetSpacesRequest buildSpacesRequest(boolean isBrand) {
		GetSpacesRequest request = new GetSpacesRequest();
		request.prof = User == null ? null : User.UserName;
		request.thumbSize1 = BaseElvozoApplication.gridThumbSize;
		request.getProductInSpaces = isBrand ? YesNo.Yes : null;
		return request;
	}
}
