/*
 * Represents a gallery that loads its own contents and turns a spaces response into the entry
 * lists the screens show. load sends the request built by createSpacesRequest and passes the
 * result to applyResponse. applyResponse copies the response gallery's fields onto this instance,
 * then fills the story, sponsored, similar-gallery and shop lists according to theme type, using
 * addStoryEntries, addCommentEntries, addSimilarGalleryEntries and buildShopEntries. Those lists
 * are transient fields shared across calls and are cleared and refilled on each response, and the
 * composite lists chain several of them into one sequence.
 */
package com.elvozo.domain;

import com.elvozo.abtests.StoriesRedesignTest;
import com.elvozo.app.BaseElvozoApplication;
import com.elvozo.app.history.HistoryItem;
import com.elvozo.app.history.records.GalleryHistoryRecord;
import com.elvozo.app.history.records.HistoryEnabledObject;
import com.elvozo.lists.BaseEntry;
import com.elvozo.lists.CallbackWrapper;
import com.elvozo.lists.CompositeEntryList;
import com.elvozo.lists.Entry;
import com.elvozo.lists.EntryList;
import com.elvozo.lists.EntryList2;
import com.elvozo.lists.LazyEntryList;
import com.elvozo.lists.TextEntry;
import com.elvozo.requests.GetSpacesRequest;
import com.elvozo.requests.GetSpacesResponse;
import com.elvozo.tasks.Task;
import com.elvozo.thumbs.ImageSource;
import com.elvozo.thumbs.ThumbSize;
import com.elvozo.urldesc.UrlDescriptor;
import com.elvozo.utils.PrefsStore;
import com.elvozo.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class Gallery extends BaseEntry implements HistoryItem, Bookmarkable, HasComments, Likable, Linkable, Restorable, Cloneable {
	public static String RELATED_STORIES_ENTRY_ID = "RelatedStoryHeader";
	public static String COMMENT_BUTTON_ENTRY_ID = "AddCommentButtonEntryId";
	public static String GALLERY_COMMENTS_HEADER_ID = "GalleryCommentsHeaderId";
	public static String DESCRIPTION_ENTRY_ID = "DescriptionEntryId";
	public static String PROS_DESCRIPTION_ENTRY_ID = "ProsDescriptionEntryId";
	public static String SHOW_MORE_REVIEWS_ENTRY_ID = "ShowMoreReviewsEntryId";
	public static enum ShareMode {
		read, write
	}

	public User CreatedBy;
	public List<User> Collaborators;
	public ShareMode SharedMode;
	public SharedUsers SharedUsers;
	public Topic RelatedTopic;
	public boolean IsPrivate;
	public Long Modified;
	public boolean IsBookmarked = false;
	public String ImpressionCode;

	public String Id;
	public String ThemeType;
	public String Title;
	public String Description;
	public List<EndorsementOrComment> Comments;
	public List<Image> CoverImages;
	public List<Space> FirstPhotos;
	public Long Featured;
	public String CreatedByAboutMe;
	public Theme Theme;

	public int CommentCount;
	public int Likes = 0;
	public String SubTitle;

	public int GalleryItemsCount;

	public transient int requestSequence = 0;
	public boolean AllowToLike = true;

	public String ShortTitle;
	public String ShortSubTitle;
	public String Banner;
	public String ShopEndDate;
	public String Url;
	public User User;
	public String VideoID;
	public PopupData Trade;
	public String BrandCtaButtonText;
	public String BrandSpotlightButtonClickCode;
	public UrlDescriptor BrandCtaButtonUrlDescriptor;
	public String ClickCode;
	private transient boolean isChanged;
	private transient boolean offline;
	public List<Topic> Topics;
	/**
	 * Position at which an ad would go in the story list; addStoryEntries sets it only while it is
	 * zero, so later responses keep the first value.
	 */
	private transient int adPlacementIndex;
	public void onDone() {
		notifyEntryReady();
	}

	@Override
	public String getId() {
		return this.Id;
	}

	/**
	 * Picks a thumbnail in order of preference: the first cover image, else the first image of the
	 * first listed photo, else the first image of the first loaded space; null when none of these
	 * has an image.
	 */
	@Override
	public ImageSource image1Descriptor() {
		if (CoverImages != null && CoverImages.size() > 0) {
			return CoverImages.get(0).getThumbDescriptor();
		} else if (FirstPhotos != null && FirstPhotos.size() > 0 && FirstPhotos.get(0).Images != null && FirstPhotos.get(0).Images.size() > 0) {
			return FirstPhotos.get(0).Images.get(0).getThumbDescriptor();
		} else if (gallerySpaces.size() > 0 && gallerySpaces.getEntry2(0).Images != null && gallerySpaces.getEntry2(0).Images.size() > 0) {
			return gallerySpaces.getEntry2(0).Images.get(0).getThumbDescriptor();
		} else {
			return null;
		}
	}

	@Override
	public String getTitle() {
		return Title;
	}

	/**
	 * The wrapped callback applies the response to this instance before the base callback runs, so
	 * completion handling sees the updated fields.
	 */
	@Override
	protected void load(CallbackWrapper callbackWrapper) {
		GetSpacesRequest request = createSpacesRequest();
		BaseElvozoApplication.getInstance2().sendRequest(request, callbackWrapper.wrapCallback(new LoadingStateCallback<GetSpacesRequest, GetSpacesResponse>() {

			@Override
			public void onDone(Task<GetSpacesRequest, GetSpacesResponse> task) {
				applyResponse(task.get());
				super.onDone(task);
			}

		}));
	}

	@Override
	public String getContentType() {
		return "Gallery";
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	@Override
	public boolean hasComments() {
		return Comments != null && Comments.size() > 0;
	}

	@Override
	public int getCommentsCount() {
		return CommentCount;
	}

	@Override
	public Class<?> getCommentClass() {
		return EndorsementOrComment.class;
	}

	public Theme getTheme() {
		return Theme;
	}

	/**
	 * A response without a Gallery returns at once and leaves every field and list unchanged.
	 */
	public void applyResponse(GetSpacesResponse response) {
		Gallery gallery = response.Gallery;
		if (gallery == null)
			return;
		// Clearing first makes a repeated response replace the earlier entries instead of
		// appending to them.
		galleryEntries.clear();
		gallerySpaces.clear();
		shopEntries.clear();
		getExtras().remove("Description");
		// gallerySpaces keeps the raw spaces in response order; buildShopEntries and
		// image1Descriptor read it.
		gallerySpaces.addAll(response.Items);
		this.CreatedBy = gallery.CreatedBy;
		this.IsPrivate = gallery.IsPrivate;
		this.Description = gallery.Description;
		this.SubTitle = gallery.SubTitle;
		this.Url = gallery.Url;
		this.CommentCount = gallery.CommentCount;
		this.Comments = gallery.Comments;
		Likes = gallery.Likes;
		AllowToLike = gallery.AllowToLike;

		this.Id = gallery.Id;
		this.ThemeType = gallery.ThemeType;
		this.Title = gallery.Title;
		this.IsBookmarked = gallery.IsBookmarked;
		this.Featured = gallery.Featured;
		this.CreatedByAboutMe = gallery.CreatedByAboutMe;
		this.Modified = gallery.Modified;
		this.SubTitle = gallery.SubTitle;
		this.Theme = gallery.Theme;
		GalleryItemsCount = gallery.GalleryItemsCount;
		ShortTitle = gallery.ShortTitle;
		ShortSubTitle = gallery.ShortSubTitle;
		Banner = gallery.Banner;
		ShopEndDate = gallery.ShopEndDate;
		SharedMode = response.Gallery.SharedMode;
		SharedUsers = response.Gallery.SharedUsers;
		sharedUsersEntries = gallery.sharedUsersEntries;
		Topics = gallery.Topics;

		// ThemeType, Featured, Description, Theme, Topics and CreatedByAboutMe are copied above
		// this point because the special-gallery checks and addStoryEntries read them from this
		// instance.
		if (isSpecialGallery()) {

			// The gallery itself heads the list, so description entries added by addStoryEntries
			// follow it.
			galleryEntries.addEntry(this);
			addStoryEntries(response);
			if (isAdvertorial() || isBrand()) {
				if (response.User != null)
					this.User = response.User;
			}
			// Brand galleries put the user and the comments into sponsoredEntries; other special
			// galleries append the comments to the story content instead.
			if (isBrand()) {
				sponsoredEntries.clear();
				User.updateFrom(User);
				sponsoredEntries.addEntry(User);
				addCommentEntries(sponsoredEntries);
			} else {
				addCommentEntries(storyDynamicContentEntries);
			}

			// Advertorial galleries skip the related-stories section.
			if (!isAdvertorial()) {
				addSimilarGalleryEntries(response);
			}
		} else {
			// Plain galleries show only their comments in galleryEntries.
			galleryEntries.addAll(Comments);
		}
		// Cover images and first photos are replaced only when the response carries them, so
		// earlier values stay available to image1Descriptor.
		if (gallery.CoverImages != null) {
			this.CoverImages = gallery.CoverImages;
		}

		if (gallery.FirstPhotos != null) {
			this.FirstPhotos = gallery.FirstPhotos;
		}

		// Runs after gallerySpaces, Theme and Comments are set, all of which buildShopEntries
		// reads.
		if (isMarketplace()) {
			buildShopEntries();
		}
		Trade = gallery.Trade;
		BrandCtaButtonText = gallery.BrandCtaButtonText;
		BrandSpotlightButtonClickCode = gallery.BrandSpotlightButtonClickCode;
		BrandCtaButtonUrlDescriptor = gallery.BrandCtaButtonUrlDescriptor;
		// An empty click code in the response leaves any existing click code in place.
		if (StringUtils.isNotEmpty(gallery.ClickCode)) {
			ClickCode = gallery.ClickCode;
		}
		ImpressionCode = gallery.ImpressionCode;

		// The response gallery rebuilds its own shared-user entries, and this instance adopts them
		// in place of the reference copied above.
		if (gallery.hasSharedUsers()) {
			gallery.refreshSharedUsersEntries();
			sharedUsersEntries = gallery.sharedUsersEntries;
		}
		// The snapshot is taken last, after every addition to storyDynamicContentEntries above.
		storyFullContentEntries = storyDynamicContentEntries.copy();
	}

	/**
	 * Entry lists rebuilt by applyResponse and its helpers; transient, so they are not serialized
	 * with the data fields.
	 */
	private transient EntryList<BaseEntry> galleryEntries = new EntryList<BaseEntry>();
	private transient EntryList<BaseEntry> storyDynamicContentEntries = new EntryList<BaseEntry>();
	private transient EntryList<BaseEntry> storyFullContentEntries = new EntryList<BaseEntry>();
	private transient EntryList<BaseEntry> sponsoredEntries = new EntryList<BaseEntry>();
	private transient LazyEntryList<BaseEntry> similarGalleryEntries = new LazyEntryList<BaseEntry>();
	/**
	 * Chains gallery, story, sponsored and similar-gallery entries, in that order, into one list.
	 */
	private transient CompositeEntryList<BaseEntry> galleryEntriesWithSimilarGalleries = new CompositeEntryList<BaseEntry>(galleryEntries, storyDynamicContentEntries, sponsoredEntries,
			similarGalleryEntries);
	private transient EntryList<Space> gallerySpaces = new EntryList<Space>();

	public EntryList2<Space> getGallerySpaces() {
		return gallerySpaces;
	}

	private transient EntryList<BaseEntry> shopEntries = new EntryList<BaseEntry>();
	/**
	 * Shop view sequence: shop entries, then sponsored entries, then similar galleries.
	 */
	private transient CompositeEntryList<BaseEntry> shopEntriesWithSimilarGalleries = new CompositeEntryList<BaseEntry>(shopEntries, sponsoredEntries, similarGalleryEntries);
	/**
	 * Spaces inside a marquee section; every access synchronizes on the list itself.
	 */
	private transient List<Entry> entriesInMarqueeSection = new ArrayList<Entry>();
	/**
	 * Rebuilds storyDynamicContentEntries from the response spaces; when response.Items is null
	 * the list is left empty.
	 */
	private void addStoryEntries(GetSpacesResponse response) {
		storyDynamicContentEntries.clear();
		if (response.Items != null) {
			// In the redesign variant the description entries go to galleryEntries, right after
			// the gallery itself, and the about-me and topics entries below are omitted.
			if (StoriesRedesignTest.persistSelectedVariant()) {
				if (Description != null) {
					galleryEntries.addAll(BaseElvozoApplication.getInstance2().getList(Description));
				}
			} else if (StringUtils.isNotEmpty(Description)) {
				// The last entry built from the description is tagged DESCRIPTION_ENTRY_ID; the
				// cast requires getList to end with a TextEntry.
				storyDynamicContentEntries.addAll(BaseElvozoApplication.getInstance2().getList(Description));
				((TextEntry) this.storyDynamicContentEntries.getEntry2(this.storyDynamicContentEntries.size() - 1)).setId(DESCRIPTION_ENTRY_ID);
			}
			for (Space space : response.Items) {
				// The description is moved to the gallery description and the space's own field is
				// emptied.
				space.setGalleryDescription(space.Description);
				space.Description = "";
				// Theme data matching a space, when present, is placed directly before that space.
				if (this.Theme != null && this.Theme.ThemeDataArray != null) {
					ThemeData info = this.Theme.ThemeDataArray.getById(space.getId());
					if (info != null) {
						storyDynamicContentEntries.addEntry(info);
					}
				}
				storyDynamicContentEntries.addEntry(space);
				this.storyDynamicContentEntries.addAll(BaseElvozoApplication.getInstance2().getList(space.BuzzComments));

				// calculate the index where the ad should be placed if needed.
				if (adPlacementIndex == 0) {
					// Only the first space sets it. For example, the gallery header (1) plus a
					// description entry, the space and two comment entries (4) gives 5, the slot
					// right after the first space's group.
					adPlacementIndex = galleryEntries.size() + storyDynamicContentEntries.size();
				}
			}

			// Outside the redesign variant, a non-empty about-me text and any topics follow the
			// spaces; a like entry always closes the list.
			if (!StoriesRedesignTest.persistSelectedVariant() && CreatedByAboutMe != null && !CreatedByAboutMe.isEmpty()) {
				storyDynamicContentEntries.addEntry(new TextEntry(PROS_DESCRIPTION_ENTRY_ID,CreatedByAboutMe));
			}

			if (!StoriesRedesignTest.persistSelectedVariant() && hasTopics())
				storyDynamicContentEntries.addEntry(new TopicsEntry(Topics));

			storyDynamicContentEntries.addEntry(new LikeEntry(this));

		}

	}

	/**
	 * Rebuilds the related-stories section as a title entry followed by the returned galleries.
	 */
	private void addSimilarGalleryEntries(GetSpacesResponse response) {
		this.similarGalleryEntries.clear();
		// The actual size counts the title entry as well: 12 similar galleries in total give 13.
		this.similarGalleryEntries.setActualSize(response.SimilarGalleryTotalCount + 1);
		// When no galleries are returned, no title is added, but the actual size is still set.
		if (response.SimilarGalleries.size() > 0) {
			TextEntry relatedEntry = createTitleEntry(BaseElvozoApplication.getStringByKey("related_stories"));
			relatedEntry.setId(RELATED_STORIES_ENTRY_ID);
			this.similarGalleryEntries.addEntry(relatedEntry);
			this.similarGalleryEntries.addAll(response.SimilarGalleries);

		}

	}

	/**
	 * Rebuilds shopEntries from gallerySpaces: the gallery first, each space preceded by its theme
	 * data, then the theme footer and the comments. The same list object is returned on every
	 * call.
	 */
	public EntryList2<BaseEntry> buildShopEntries() {
		Theme theme = getTheme();
		shopEntries.clear();
		synchronized (entriesInMarqueeSection) {
			entriesInMarqueeSection.clear();
		}
		shopEntries.addEntry(this);
		EntryList2<Space> spaces = getGallerySpaces();
		ThemeData lastThemeData = null;
		ThemeData themeData = null;
		for (int i = 0; i < spaces.size(); i++) {
			Space space = spaces.get(i);
			// A non-empty BuzzComments replaces the space's title.
			if(space.BuzzComments!=null && space.BuzzComments.length()>0){
				space.Title = space.BuzzComments;
			}

			// themeData belongs to this space only, while lastThemeData carries forward. A
			// StartMarqueeRow theme entry therefore pulls this space and every later one into the
			// marquee list until theme data without that flag appears.
			themeData = findThemeData(space);
			if (themeData != null) {
				lastThemeData = themeData; // mark the last know theme data
			}

			if (lastThemeData != null) {
				if (lastThemeData.StartMarqueeRow) {
					synchronized (entriesInMarqueeSection) {
						entriesInMarqueeSection.add(space);
					}
				}
			}

			// Products and other spaces are added the same way, with theme data ahead of the
			// space.
			if (space.isProduct()) {
				if (themeData != null) {
					shopEntries.addEntry(themeData);
				}
				shopEntries.addEntry(space);
			} else {
				if (themeData != null) {
					shopEntries.addEntry(themeData);
				}
				shopEntries.addEntry(space);
			}
		}
		if (theme != null && theme.ThemeFooter != null) {
			shopEntries.addEntry(theme.ThemeFooter);
		}
		addCommentEntries(shopEntries);
		return shopEntries;
	}

	private TextEntry createTitleEntry(String title) {
		TextEntry entry = new TextEntry();
		entry.setTitle(title);
		return entry;
	}

	/**
	 * Appends a comment section to listToAdd showing at most the first three comments; nothing is
	 * added when Comments is null.
	 */
	private void addCommentEntries(EntryList<BaseEntry> listToAdd) {
		if (this.Comments != null) {
			List<EndorsementOrComment> commentsToShow = new ArrayList<EndorsementOrComment>();
			int commentsSize = this.Comments.size();
			boolean needShowMore = commentsSize > 3;
			if (needShowMore) {
				commentsToShow.addAll(this.Comments.subList(0, 3));
			} else {
				// With three or fewer comments, the Comments list itself is used rather than a
				// copy.
				commentsToShow = Comments;
			}
			TextEntry headerEntry = new TextEntry();

			// Advertorial or redesign layout: a titled header, the comments, and a show-more entry
			// for the rest. For example, 5 comments show 3 plus a phrase for 2 more.
			if (isAdvertorial() || StoriesRedesignTest.persistSelectedVariant()) {
				headerEntry.setTitle(BaseElvozoApplication.getStringByKey("comments"));
				listToAdd.addEntry(headerEntry);
				listToAdd.addAll(commentsToShow);
				if (needShowMore) {
					ShowMoreEntry moreEntry = new ShowMoreEntry("", BaseElvozoApplication.getPluralPhrase(commentsSize - 3, "more_comments_format"));
					listToAdd.addEntry(moreEntry);
				}

			} else {
				// Default layout: a header tagged GALLERY_COMMENTS_HEADER_ID whose text1 holds the
				// hidden count as text ("2" for 5 comments, empty for three or fewer), followed by
				// an add-comment button entry.
				headerEntry.setId(GALLERY_COMMENTS_HEADER_ID);
				headerEntry.setTitle(BaseElvozoApplication.getStringByKey("recent_comments"));
				headerEntry.setText1(needShowMore ? String.valueOf(commentsSize - 3) : "");
				listToAdd.addEntry(headerEntry);
				listToAdd.addAll(commentsToShow);

				TextEntry commentButtonEntry = new TextEntry();
				commentButtonEntry.setId(COMMENT_BUTTON_ENTRY_ID);
				listToAdd.addEntry(commentButtonEntry);
			}
		}

	}

	

	/**
	 * Asks for the spaces of the gallery with this Id, up to 999 items, together with image tags,
	 * sketches and similar galleries; Id must be set before load.
	 */
	public GetSpacesRequest createSpacesRequest() {
		GetSpacesRequest request = new GetSpacesRequest();
		request.thumbSize1 = BaseElvozoApplication.gridThumbSize;
		request.galleryCommentThumbSize1 = ThumbSize.ThumbSize2_240;
		request.galleryCommentThumbSize2 = BaseElvozoApplication.gridThumbSize;
		request.fl = SpaceFilterType.ByGallery;
		request.gid = Id;
		request.getImageTag = YesNo.Yes;
		request.setNumberOfItems(999);
		request.getSketches = YesNo.Yes;
		request.getSimilarGalleries = YesNo.Yes;
		return request;

	}

	public boolean hasSharedUsers() {
		return this.SharedUsers != null && this.SharedUsers.hasUsersOrInvites();
	}

	private EntryList<Contact> sharedUsersEntries = null;

	/**
	 * Built on first use; later calls return the same list until applyResponse replaces the
	 * reference.
	 */
	public EntryList2<Contact> getSharedUsersEntries() {
		if (sharedUsersEntries == null) {
			refreshSharedUsersEntries();
		}
		return sharedUsersEntries;
	}

	/**
	 * Reuses the existing list object, clearing it and refilling it from SharedUsers only when
	 * users or invites exist.
	 */
	private void refreshSharedUsersEntries() {
		if (sharedUsersEntries == null) {
			sharedUsersEntries = new EntryList<Contact>();
		}
		sharedUsersEntries.clear();
		if (hasSharedUsers()) {
			SharedUsers.addContactsTo(sharedUsersEntries);
		}
	}

	private transient EntryList<Contact> collaboratorsAsContacts = null;

	/**
	 * Built once from Collaborators, each as a contact with the view action; later changes to
	 * Collaborators are not reflected.
	 */
	public EntryList<Contact> getCollaboratorsAsContacts() {
		if (collaboratorsAsContacts == null) {
			collaboratorsAsContacts = new EntryList<Contact>();
			if (Collaborators != null) {
				for (int i = 0; i < Collaborators.size(); i++) {
					User collaborator = Collaborators.get(i);
					collaboratorsAsContacts.addEntry(Contact.fromUser(collaborator, CollaborationAction.view));
				}
			}
		}
		return collaboratorsAsContacts;
	}

	public User getCreatedBy() {
		return this.CreatedBy;
	}

	/**
	 * A gallery is special when it has a Featured value or is advertorial, brand or marketplace;
	 * special galleries get the story layout in applyResponse.
	 */
	public boolean isSpecialGallery() {
		return Featured != null || isAdvertorial() || isBrand() || isMarketplace();
	}

	/**
	 * Stores the id, Featured value and theme type under fixed keys so the gallery can be
	 * restored.
	 */
	@Override
	public void fillRestoreParams(PrefsStore prefsStore) {
		prefsStore.putString("ID", this.Id);
		prefsStore.putLong("Featured", this.Featured);
		prefsStore.putString("ThemeType", this.ThemeType);
	}

	public String getUrl() {
		return Url;
	}

	@Override
	public UrlDescriptor getUrlDescriptor() {
		UrlDescriptor desc = new UrlDescriptor();
		desc.Type = "Gallery";
		desc.ObjectId = getId();
		return desc;
	}

	/**
	 * The theme checks call equals on the literal, so a null ThemeType gives false.
	 */
	public boolean isMarketplace() {
		return "marketplace".equals(ThemeType);
	}

	public boolean isAdvertorial() {
		return "advertorial".equals(ThemeType);
	}

	public boolean isBrand() {
		return "brand".equals(ThemeType);
	}

	/**
	 * Theme data for the space's id, or null when the gallery has no theme or no theme data array.
	 */
	public ThemeData findThemeData(Space space) {
		if (this.Theme != null && this.Theme.ThemeDataArray != null) {
			return this.Theme.ThemeDataArray.getById(space.getId());
		}
		return null;
	}

	public boolean hasTopics() {
		return Topics != null && Topics.size() > 0;
	}

	@Override
	public HistoryEnabledObject<?> getRecord() {
		GalleryHistoryRecord result = new GalleryHistoryRecord();
		result.load(this);
		return result;
	}

	/**
	 * Replaces the list object that image1Descriptor and buildShopEntries read; applyResponse
	 * later clears and refills whichever list is set.
	 */
	public void setGallerySpaces(EntryList<Space> spaces) {
		this.gallerySpaces = spaces;
	}

	@Override
	public boolean isLoadable() {
		return true;
	}

	@Override
	public Entry getItem() {
		return this;
	}

	@Override
	public boolean isRestorable() {
		return true;
	}
}
