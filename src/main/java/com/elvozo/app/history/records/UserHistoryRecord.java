/*
 * Flattens a User and its Professional profile into fields for history storage and rebuilds both
 * from them. load reads getProfessional() and its User without null checks, so the entry must
 * carry a professional profile. restore always creates a Professional, attaches it to the new
 * User, and places the one saved thumbnail on the user or on the professional, depending on where
 * load found it.
 */
package com.elvozo.app.history.records;

import com.elvozo.domain.Coupon;
import com.elvozo.domain.Image;
import com.elvozo.domain.Professional;
import com.elvozo.domain.ProfessionalUser;
import com.elvozo.domain.Thumb;
import com.elvozo.domain.User;
import com.elvozo.thumbs.ThumbSizedImageSource;
import com.elvozo.utils.JsonKeeper;
import com.elvozo.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

@JsonKeeper
public class UserHistoryRecord extends HistoryEnabledObject<User>{

	// User
	public String UserName;
	private boolean HasRealProfileImage;
	public String DisplayName;
	/**
	 * The true default only holds until load copies the entry's own flag.
	 */
	public boolean IsProfessional = true;
	public Image ProfileImage;
	
	// Professional
	public String ProfessionalId;
	public String ThumbUrl;
	// Whether ThumbUrl comes from the user's profile cover image.
	private boolean isProfileCoverImage;
	
	public String ProfessionalName;
	public String ProfessionalUserName;
	public int ReviewCount;
	public int ReviewRating;
	public boolean IsSponsoredResult;
	public String professionalCouponOffer;
	public String professionalCouponDisclaimer;
	public String Location;
	public String AboutMe;

	
	@Override
	public void load(User entry) {
		// The id is stored as UserName and passed to the User constructor on restore.
		UserName = entry.getId();
		// The profile image is saved only when the user has a real one; otherwise restore keeps
		// the new User's own image.
		if (entry.HasRealProfileImage) {
			ProfileImage = entry.getProfileImage();
		}
		HasRealProfileImage = entry.HasRealProfileImage;
		DisplayName = entry.DisplayName;
		IsProfessional = entry.IsProfessional;
				
		ProfessionalId = entry.getProfessional().getId();
		// The professional's image wins over the cover image; if neither exists, ThumbUrl stays
		// null and the flag stays false.
		if (entry.getProfessional().image1Descriptor() != null) {
			isProfileCoverImage = false;
			ThumbUrl = ((ThumbSizedImageSource) entry.getProfessional().image1Descriptor()).getPath();
		} else if (entry.ProfileCoverImage != null && entry.ProfileCoverImage.getThumbDescriptor() != null) {
			isProfileCoverImage = true;
			ThumbUrl = ((ThumbSizedImageSource) entry.ProfileCoverImage.getThumbDescriptor()).getPath();
		}
		ProfessionalName = entry.getProfessional().getTitle();
		ProfessionalUserName = entry.getProfessional().User.UserName;
		
		ReviewCount = entry.getProfessional().NumReviews;
		ReviewRating = entry.getProfessional().ReviewRating;
		IsSponsoredResult = entry.getProfessional().IsSponsoredResult;

		
		if (entry.getProfessional().Coupon != null) {
			professionalCouponOffer = entry.getProfessional().Coupon.Offer;
			professionalCouponDisclaimer = entry.getProfessional().Coupon.Disclaimer;
		}
		Location = entry.getProfessional().Location;
		AboutMe = entry.getProfessional().AboutMe;
	}

	@Override
	public User restore() {
		User user = new User(UserName);
		user.IsProfessional = IsProfessional;
		if (ProfileImage != null) {
			user.ProfileImage = ProfileImage;
		}
		user.HasRealProfileImage = HasRealProfileImage;
		user.DisplayName = DisplayName;
		Professional professional = new Professional();
		professional.Id = ProfessionalId;
		// The Thumb is built unconditionally, so a record saved with no image still yields one
		// SpaceImages entry whose Url is null.
		Thumb thumb = new Thumb();
		thumb.Url = ThumbUrl;
		Image image = new Image(thumb);
		if (isProfileCoverImage) {
			user.ProfileCoverImage = image;
		} else {
			List<Image> images = new ArrayList<Image>();
			images.add(image);
			professional.SpaceImages = images;
		}
		// A Coupon is attached only when the offer or the disclaimer has text; if both are null or
		// empty, Coupon stays unset.
		if (StringUtils.isNotEmpty(professionalCouponOffer) || StringUtils.isNotEmpty(professionalCouponDisclaimer)) {
			Coupon coupon = new Coupon();
			coupon.Offer = professionalCouponOffer;
			coupon.Disclaimer = professionalCouponDisclaimer;
			professional.Coupon = coupon;
		}
		
		professional.User = new ProfessionalUser();
		// ProfessionalName came from getTitle() and is restored as the professional user's display
		// name.
		professional.User.DisplayName = ProfessionalName;
		professional.User.UserName = ProfessionalUserName;
		
		professional.NumReviews = ReviewCount;
		professional.ReviewRating = ReviewRating;
		professional.IsSponsoredResult = IsSponsoredResult;
		professional.Location = Location;
		professional.AboutMe = AboutMe;
		
		user.Professional = professional;
		
		
		return user;
	}

}
