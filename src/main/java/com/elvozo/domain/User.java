/*
 * Profile model for a user or professional. It is filled by load, which runs a profile task and
 * feeds the task's responses into updateFrom. updateFrom dispatches on the response type: gallery
 * responses refill galleries, the profile response refreshes the shared-user list, and a User
 * response copies its fields and then rebuilds the professional entry list. That list gathers
 * co-op brands, badge groups, organizations and review rows into professionalData. The object can
 * also be restored from prefs, turned into a URL descriptor or history record, and written to
 * JSON.
 */
package com.elvozo.domain;

import com.elvozo.app.BaseElvozoApplication;
import com.elvozo.app.UserProfileDataTask;
import com.elvozo.app.history.HistoryItem;
import com.elvozo.app.history.records.HistoryEnabledObject;
import com.elvozo.app.history.records.UserHistoryRecord;
import com.elvozo.lists.BaseEntry;
import com.elvozo.lists.CallbackWrapper;
import com.elvozo.lists.Entry;
import com.elvozo.lists.EntryList;
import com.elvozo.lists.EntryList2;
import com.elvozo.lists.Selectable;
import com.elvozo.lists.TextEntry;
import com.elvozo.requests.GetGalleriesResponse;
import com.elvozo.requests.GetMyElvozoResponse;
import com.elvozo.tasks.Task;
import com.elvozo.thumbs.ImageSource;
import com.elvozo.urldesc.UrlDescriptor;
import com.elvozo.utils.JsonUtils;
import com.elvozo.utils.PrefsStore;
import com.elvozo.utils.StringUtils;

import java.io.Serializable;
import java.util.List;

public class User extends BaseEntry implements HistoryItem,Linkable,Restorable,Serializable {

	public static final String KEY_IS_PROFESSIONAL = "IsProfessional";
	public static final String KEY_IS_BRAND = "IsBrand";
	public static final String KEY_USER_PREFERENCES = "UserPreferences";

	/**
	 * getId returns UserName, not this field.
	 */
	private String Id;

	/**
	 * Cache filled lazily by image1Descriptor; updateFrom(User) resets it so the next call
	 * rebuilds it from the new images.
	 */
	private transient ImageSource imageDescriptor;

	public String UserName;
	public String DisplayName;
	public String Email;
	public boolean IsProfessional;
	public boolean HasRealProfileImage = false;
	public String ElvozoLink;
	public Image ProfileImage;
	public Image Thumb;
	public String ProfessionalName;
	public String AboutMe;
	public String AboutPro;
	public String ProInfo;
	public String Address;
	public String Location;
	public String Phone;
	public String Fax;
	public String ContactName;
	public String FirstName;
	public String LastName;
	public String City;
	public String Country;
	public String State;
	public String ZipCode;
	public String NextHouseProject;
	public String Style;
	public String LicenseNumber;
	public String ServicesProvided;
	public String AreasServed;
	public String EstimateDetails;
	public String CostCurrency;
	public String CostEstimateFrom;
	public String CostEstimateTo;
	public String Awards;
	public List<Organization> Organizations;
	public Professional Professional;
	public Image ProfileCoverImage;
	public List<BadgeGroup> Badges;
	public String PhoneticFirstName;
	public String PhoneticLastName;
	public UserPreferences Preferences;
	public String Zip;
	public List<CoOpBrand> EligibleCoopBrands;
	public boolean IsBrand = false;
	public boolean IsEnrolledInTradeProgram;
	/**
	 * Replaced as a whole by each updateFrom(GetGalleriesResponse).
	 */
	private transient EntryList<Gallery> galleries = new EntryList<Gallery>();
	/**
	 * Refreshed by updateFrom(GetMyElvozoResponse), which keeps its selection manager across the
	 * refresh.
	 */
	private transient EntryList<User> gallerySharedUsers = new EntryList<User>();
	public Brand Brand;
	public String ReferralEntryPointTitle;
	public UserStats Stats;
	public ProfileVideo ProfileVideo;

	public User() {
	}

	/**
	 * Only UserName is set, which is enough for getId and for load to fetch the rest.
	 */
	public User(String name) {
		this.UserName = name;
	}

	@Override
	public ImageSource image1Descriptor() {
		// A descriptor is only built when HasRealProfileImage is true; otherwise this returns null
		// or the cached value. ProfileImage is preferred, with Thumb as the fallback.
		if (imageDescriptor == null && HasRealProfileImage) {
			Image image = ProfileImage != null ? ProfileImage : Thumb;
			imageDescriptor = image.getThumbDescriptor(); 
		}
		return imageDescriptor;
	}
	@Override
	public String getId() {
		// UserName is the entry id, so users from different responses are matched by it, as the
		// shared-user reselection does.
		return UserName;
	}

	public void onDone() {
		notifyEntryReady();
	}

	@Override
	public String getTitle() {
		// DisplayName wins when non-empty; otherwise UserName; otherwise "". E.g. DisplayName ""
		// and UserName "jdoe" gives "jdoe".
		String ret = DisplayName;
		if (StringUtils.isNotEmpty(ret)) {
			return ret;
		} else {
			ret = UserName;
			if (StringUtils.isNotEmpty(ret)) {
				return ret;
			}
		}
		return "";
	}

	@Override
	protected void load(CallbackWrapper callbackWrapper) {
		// The task's listener is wrapped by callbackWrapper, and the task is then run by the app
		// component.
		UserProfileDataTask userProfileDataTask = new UserProfileDataTask(this);
		userProfileDataTask.setTaskListener(callbackWrapper.wrapCallback(new LoadingStateCallback<Void,UserResponseHolder>() {
			@Override
			public void onDone(Task<Void, UserResponseHolder> task) {
				UserResponseHolder response = task.get();

				// The profile response first refreshes the shared users; the User inside it is
				// applied in both branches below.
				updateFrom(response.getMyElvozoResponse);
				// When a spaces response came back, the response user's professional data is
				// copied in first and galleries are left as they are; otherwise the galleries
				// response refreshes galleries after the user fields.
				if(response.getSpacesResponse != null) {
					getProfessional().copyFrom(response.getMyElvozoResponse.User.getProfessional());
					updateFrom(response.getMyElvozoResponse.User);
				} else {
					updateFrom(response.getMyElvozoResponse.User);
					updateFrom(response.galleriesResponse);
				}
				// Passes completion on to the LoadingStateCallback once every update has been
				// applied.
				super.onDone(task);
			}
		}));
		BaseElvozoApplication.getInstance2().getAppComponent().execute(userProfileDataTask);
	}


	/**
	 * Refilled from Professional.Reviews.Items by updateFrom(User) when there are reviews.
	 */
	private transient EntryList<Review> listReviewData = new EntryList<Review>();
	/**
	 * Flat list of professional sections, rebuilt by rebuildProfessionalEntries.
	 */
	private transient EntryList professionalData = new EntryList();
	/**
	 * Either a review section header or a no-reviews prompt, set by addReviewEntries.
	 */
	private transient TextEntry reviewsHeaderItem;

	private transient boolean shouldGoToUserScreen;

	/**
	 * Responses of any other type are ignored.
	 */
	public void updateFrom(Object response) {
		if(response instanceof GetGalleriesResponse) {
			GetGalleriesResponse galleriesResponse = (GetGalleriesResponse)response;
			galleries.clear();
			galleries.addAll(galleriesResponse.Galleries);
		} else if(response instanceof GetMyElvozoResponse) {
			GetMyElvozoResponse getMyElvozoResponse = (GetMyElvozoResponse)response;
			if(getMyElvozoResponse.GallerySharedUsers != null) {
				// The selected entries are read before the list and selection are cleared, and
				// each incoming user whose id equals one of them is selected again.
				Selectable selectionManager = gallerySharedUsers.getSelectionManager();
				EntryList2<Entry> selectedItems = selectionManager.getSelectedItems();
				gallerySharedUsers.clear();
				selectionManager.clearSelection();
				for (User user : getMyElvozoResponse.GallerySharedUsers) {
					gallerySharedUsers.addEntry(user);
					for (Entry entry : selectedItems) {
						if(entry.getId().equals(user.getId())) {
							selectionManager.selectItem(user);
						}
					}
				}
			}
		} else if(response instanceof User) {
			// Copies the listed fields one by one; fields not assigned here, such as ContactName
			// and IsEnrolledInTradeProgram, keep their current values.
			User responseUser = (User) response;
			HasRealProfileImage = responseUser.HasRealProfileImage;
			UserName = responseUser.UserName;
			DisplayName = responseUser.DisplayName;
			Email = responseUser.Email;
			IsProfessional = responseUser.IsProfessional;
			ElvozoLink = responseUser.ElvozoLink;
			ProfileImage = responseUser.ProfileImage;
			Thumb = responseUser.Thumb;
			ProfessionalName = responseUser.ProfessionalName;
			AboutMe = responseUser.AboutMe;
			AboutPro = responseUser.AboutPro;
			Address = responseUser.Address;
			Location = responseUser.Location;
			Phone = responseUser.Phone;
			Fax = responseUser.Fax;
			FirstName = responseUser.FirstName;
			LastName = responseUser.LastName;
			City = responseUser.City;
			Country = responseUser.Country;
			State = responseUser.State;
			NextHouseProject = responseUser.NextHouseProject;
			Style = responseUser.Style;
			LicenseNumber = responseUser.LicenseNumber;
			ServicesProvided = responseUser.ServicesProvided;
			AreasServed = responseUser.AreasServed;
			EstimateDetails = responseUser.EstimateDetails;
			CostCurrency = responseUser.CostCurrency;
			Awards = responseUser.Awards;
			CostEstimateFrom = responseUser.CostEstimateFrom;
			CostEstimateTo = responseUser.CostEstimateTo;
			ProfileCoverImage = responseUser.ProfileCoverImage;
			Badges = responseUser.Badges;
			Organizations = responseUser.Organizations;
			ZipCode = responseUser.ZipCode;
			Zip = responseUser.Zip;

			imageDescriptor = null;
			
			EligibleCoopBrands = responseUser.EligibleCoopBrands;

			PhoneticFirstName = responseUser.PhoneticFirstName;
			PhoneticLastName = responseUser.PhoneticLastName;
			// A missing incoming Preferences keeps the current one; an existing one is updated in
			// place with copyFrom.
			if (Preferences == null) {
				Preferences = responseUser.Preferences;
			} else if (responseUser.Preferences != null) {
				Preferences.copyFrom(responseUser.Preferences);
			}

			// Unlike Preferences, a null incoming Professional clears the current one; otherwise
			// it is adopted or copied in place.
			if (Professional == null) {
				Professional = responseUser.Professional;
			} else if (responseUser.Professional != null) {
				Professional.copyFrom(responseUser.Professional);
			} else {
				Professional = null;
			}

			// Reviews are copied only when Professional has items, so an empty review page leaves
			// listReviewData unchanged.
			if (Professional != null && PaginatedItems.hasItems(Professional.Reviews)) {
				listReviewData.clear();
				listReviewData.addAll(Professional.Reviews.Items);
			}

			// Same rule as Professional: adopt, copy in place, or clear when the response has
			// none.
			if (ProfileVideo == null) {
				ProfileVideo = responseUser.ProfileVideo;
			} else if (responseUser.ProfileVideo != null) {
				ProfileVideo.copyFrom(responseUser.ProfileVideo);
			} else {
				ProfileVideo = null;
			}
			

			// A null Stats in the response keeps the current stats; otherwise a UserStats is
			// created if needed and every counter is copied.
			if(responseUser.Stats != null) {
				if(Stats == null) {
					Stats = new UserStats();
				}
				Stats.copyFrom(responseUser.Stats);
			}

			// Runs after Badges, Organizations, EligibleCoopBrands and Professional have been
			// updated, because the entry list is built from them.
			rebuildProfessionalEntries();
			Brand = responseUser.Brand;
			IsBrand = responseUser.IsBrand;
			ReferralEntryPointTitle = responseUser.ReferralEntryPointTitle;
		}
	}

	public EntryList2<User> getGallerySharedUsers() {
		return gallerySharedUsers;
	}


	public boolean isProfessional() {
		// ProfessionalName being non-null, even if empty, also counts as professional.
		if (IsProfessional) {
			return true;
		}
		return ProfessionalName != null;
	}

	public Professional getProfessional() {
		// Creates an empty Professional tied to this UserName on first use, so callers never get
		// null, but after any call Professional is non-null even for non-professionals.
		if (Professional == null) {
			Professional = new Professional();
			Professional.User = new ProfessionalUser();
			Professional.User.UserName = UserName;
		}
		return Professional;
	}

	@Override
	public void fillRestoreParams(PrefsStore prefs) {
		// Saves the id under "ID" together with the flags, and the review count and contact
		// preference only when they apply.
		prefs.putString("ID", UserName);
		prefs.putBoolean(KEY_IS_PROFESSIONAL, IsProfessional);
		prefs.putBoolean(KEY_IS_BRAND, IsBrand);
		if (isProfessional()) {
			prefs.putInt(KEY_REVIEWS_COUNT, getProfessional().NumReviews);
		}
		if (Preferences != null) {
			prefs.putBoolean(KEY_USER_PREFERENCES, this.Preferences.ContactMeEnabled);
		}
	}

	/* (non-Javadoc)
	 * @see com.elvozo.domain.Restorable#getUrlDescriptor()
	 */
	@Override
	public UrlDescriptor getUrlDescriptor() {
		UrlDescriptor result = new UrlDescriptor();
		// Professionals get type "Professional" and a ProfessionalId; everyone else gets "User".
		// ObjectId and UserName both hold UserName.
		result.Type = isProfessional() ? "Professional" : "User";
		result.ObjectId = result.UserName = UserName;
		if (isProfessional()) {
			result.ProfessionalId = getProfessional().getId();
		}
		return result;
	}

	@Override
	public String getText1() {
		// FirstName when non-empty, otherwise the same fallback chain as getTitle.
		return StringUtils.isNotEmpty(FirstName)?FirstName:getTitle();
	}

	/**
	 * Entry type ids that addReviewEntries gives its header rows; REVIEW_ME_ENTRY_TYPE_ID is also
	 * used as a string key for the prompt text.
	 */
	public static final String KEY_REVIEWS_COUNT = "reviews_count";
	public static final String REVIEW_ME_ENTRY_TYPE_ID = "review_me";
	public static final String NO_REVIEWS_ENTRY_TYPE_ID = "no_reviews";

	public String getElvozoLink() {
		return ElvozoLink;
	}

	public Image getProfileImage() {
		return ProfileImage;
	}

	public void rebuildProfessionalEntries() {
		// Sections are added in the order co-op brands, badge groups, organizations, then reviews.
		professionalData.clear();

		// Tracks the last non-review section row so it alone gets marked last in its section; e.g.
		// two badge groups and no organizations marks the second badge group.
		BaseEntry lastItem = null;
		// A non-null but empty brand list still adds a group row.
		if(EligibleCoopBrands != null) {
			lastItem = new EligibleCoopBrandsGroup(BaseElvozoApplication.getPluralPhrase(EligibleCoopBrands.size(),"coop_brands_number"), new EntryList<CoOpBrand>(EligibleCoopBrands));
			professionalData.addEntry(lastItem);
		}

		if (Badges != null) {
			for (BadgeGroup o : Badges) {
				professionalData.addEntry(o);
			}

			int s = Badges.size();
			// An empty Badges list adds nothing and leaves lastItem as it was.
			if (s > 0) {
				lastItem = Badges.get(s - 1);
			}
		}

		if (Organizations != null) {
			lastItem = new OrganizationGroup(BaseElvozoApplication.formatStringKey("organizations_number", Organizations.size()), null, new EntryList<Organization>(Organizations));
			professionalData.addEntry(lastItem);
		}

		if (lastItem != null)
			lastItem.setLastInSection(true);

		addReviewEntries();
	}

	/**
	 * With review entries, adds a header with the count and the rating converted by intValue(),
	 * followed by every review; without them, adds a single prompt entry inviting the first
	 * review.
	 */
	private void addReviewEntries() {
		// Goes through getProfessional, so it also works for users with no Professional data.
		EntryList2<Review> entryList = getProfessional().getReviewEntries();
		if (entryList != null && entryList.size() > 0) {
			reviewsHeaderItem = new ReviewSectionHeaderEntry(
					REVIEW_ME_ENTRY_TYPE_ID, BaseElvozoApplication
							.getStringByKey("reviews"), getProfessional().NumReviews, getProfessional().ReviewRating.intValue());
			professionalData.addEntry(reviewsHeaderItem);
			professionalData.addAll(entryList);
		}else {
			reviewsHeaderItem = new TextEntry(
					NO_REVIEWS_ENTRY_TYPE_ID, BaseElvozoApplication
					.getStringByKey("first_to_review"));
			reviewsHeaderItem.setText1(BaseElvozoApplication
					.getStringByKey(REVIEW_ME_ENTRY_TYPE_ID));
			professionalData.addEntry(reviewsHeaderItem);
		}
	}

	@Override
	public boolean isRestorable() {
		// Only professionals are restored from saved state.
		return isProfessional();
	}

	@Override
	public HistoryEnabledObject<?> getRecord() {
		UserHistoryRecord historyRecord = new UserHistoryRecord();
		// The record copies its data from this user.
		historyRecord.load(this);
		return historyRecord;
	}

	@Override
	public boolean isLoadable() {
		return true;
	}

	public String toJson() {
		// Reviews, Projects and Brand are detached for the serialization and put back afterwards,
		// so the JSON leaves them out while the object keeps them.
		PaginatedItems<Review> reviews = null;
		SortedPaginatedItems<Project> projects = null;
		Brand brand;
		
		// getProfessional creates a Professional if none exists, so the output always contains
		// one.
		Professional professional = getProfessional();
		reviews = professional.Reviews;
		projects = professional.Projects;
		brand = Brand;
		
		professional.Reviews = null;
		professional.Projects = null;
		Brand = null;
		
		String json = JsonUtils.toJson(this);
		
		professional.Reviews = reviews;
		professional.Projects = projects;
		Brand = brand;
		
		return json;
	}

	@Override
	public Entry getItem() {
		return this;
	}
}
