/*
 * Holds one photo, product or video entry as public fields filled from server responses, plus
 * private section lists built from those fields. load sends a video request or a space request,
 * chosen by the root category. Its completion callback passes the response to
 * updateFromVideoResponse or updateFromResponse. Each of these copies the returned item through
 * copyFrom, then empties and refills the derived lists that the getters expose. fillRestoreParams
 * and loadFrom save and restore a small key set. updateFromAssetBinaries and
 * updateFromTileBinaries add 3D and tile data that getSizeInInch, getShadowType and
 * getTileBinariesParams later read.
 */
package com.elvozo.domain;

import com.elvozo.abtests.LightboxDiscoveryTest;
import com.elvozo.app.BaseElvozoApplication;
import com.elvozo.app.RetryingRequestTask;
import com.elvozo.app.history.HistoryItem;
import com.elvozo.app.history.records.HistoryEnabledObject;
import com.elvozo.app.history.records.SpaceHistoryRecord;
import com.elvozo.domain.colorpicker.ColorData;
import com.elvozo.domain.dynamiclayout.LayoutData;
import com.elvozo.images.FileImageDescriptor;
import com.elvozo.thumbs.ImageSource;
import com.elvozo.lists.BaseEntry;
import com.elvozo.lists.CallbackWrapper;
import com.elvozo.lists.Entry;
import com.elvozo.lists.EntryList;
import com.elvozo.lists.EntryList2;
import com.elvozo.lists.ImageItem;
import com.elvozo.lists.ProductAttributeEntries;
import com.elvozo.lists.TextEntry;
import com.elvozo.requests.GetAssetBinariesResponse;
import com.elvozo.requests.GetSpaceRequest;
import com.elvozo.requests.GetSpaceResponse;
import com.elvozo.requests.GetTileBinariesResponse;
import com.elvozo.requests.GetVideoRequest;
import com.elvozo.requests.GetVideoResponse;
import com.elvozo.sketch.SpaceModel3dResolver;
import com.elvozo.tasks.Task;
import com.elvozo.tasks.TaskListener;
import com.elvozo.urldesc.UrlDescriptor;
import com.elvozo.utils.CollectionUtils;
import com.elvozo.utils.DigestUtils;
import com.elvozo.utils.JsonUtils;
import com.elvozo.utils.PrefsStore;
import com.elvozo.utils.Recorder;
import com.elvozo.utils.StringUtils;
import com.elvozo.utils.geom.Vector3;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A single entry that acts as a leaf, a loadable item, a history item, a link target and a
 * restorable object. Most state lives in public fields that responses overwrite wholesale, while
 * the transient section lists are derived from them.
 */
public class Space extends BaseEntry implements HistoryItem, Linkable, Restorable, Cloneable {

    public static final String PRODUCT_DESCRIPTION = "PRODUCT_DESCRIPTION";

    public static final String SECTION_TITLE = "SECTION_TITLE";

    public String Id;
    public List<Image> Images;
    public String VerifiedMPN;
    private transient EntryList<Space> coverSpacesAsSpaces;
    public String AltThumbUrl1;
    public Integer AltThumbHeight1;
    public Integer AltThumbWidth1;
    public float ProductAverageRating;
    public String ProductReviewSpaceId;
    public int ProductReviewCount;
    public int ProductExternalReviewCount;
    public int TotalProductReviewCount;
    public List<ImageTag> ImageTags;
    public Integer ProfessionalSpaceCount;
    public boolean HasMoreSpecs;
    public String ProfessionalLocation;
    public String ProfessionalName;
    public String ProfessionalProfileImage;
    public String Currency;
    public Boolean IsExclusive;
    public Integer AddedToCount;
    public Boolean IsDiscontinued;
	public String ImpressionCode;
    public String ClickCode;
	public boolean HasMarketplaceListings;
	public String ManufacturerName;
	public UrlDescriptor ManufacturerUrlDescriptor;
	public Boolean HasFeaturedActivePromotion;
	public int QuestionCount;
	/**
	 * Assigned by copyFrom; updateFromResponse turns it into a question section whose header is
	 * pluralized by QuestionCount, not by this list's size.
	 */
	public com.elvozo.lists.EntryList<Question> Questions;
	public com.elvozo.lists.EntryList<RelatedGallery>  RelatedGalleries;
	public com.elvozo.lists.EntryList<Space>  RecommendedSpaces;
	public com.elvozo.lists.EntryList<Space>  RelatedPPCAds;
	public Long Price;
	public String PriceStr;
	public String FinalPriceStr;
	public com.elvozo.lists.EntryList<Space>  RelatedProducts;
	public com.elvozo.lists.EntryList<Space>  ProjectSpaces;
	public com.elvozo.lists.EntryList<Space>  RecommendedProducts;
	public com.elvozo.lists.EntryList<Space> VisuallySimilarProducts;
	public com.elvozo.lists.EntryList<Space>  RoomItems;
	public com.elvozo.lists.EntryList<ProductReview>  ProductReviews;
	public com.elvozo.lists.EntryList<Space>  ProductInSpaces;
	public com.elvozo.lists.EntryList<PreferredListing>  MoreMPListings;
	public com.elvozo.lists.EntryList<PreferredListing>  MoreExternalListings;
    public String ManufacturerLink;
	public PreferredListing PreferredListing;
	public String Style;
    public String Link;
	public String ElvozoLink;
	public String Title;
	public String ProLongDesc;
	public String Description;
	public String ProShortDesc;
	public String CreatedBy;
	public String CreatedByName;
	public String CreatedByImage;
	public String RootCategoryId;
	public String RootCategory;
	public String CategoryId;
	public String CategoryName;
	public String TopicId;
	public String StyleId;
    public String StyleTopicId;
	public String SpaceType;
	public LayoutData Layout;
	public ColorData ColorData;
	/**
	 * Set only from a video response; only the first collection's Items become video list entries.
	 */
	private com.elvozo.lists.EntryList<VideoCollection> Collections;
	public User User;
	/**
	 * Never read directly except by onSpaceIdSet, which copies it into Id.
	 */
	private String SpaceId;
	public String sqlTime;
    public String MetroArea;
	public List<CoverSpace> CoverSpaces;
    public String MetroAreaId;
    public String PPCAdsImpressionCode;
    public String BuzzComments;
	public List<ProductAttribute> ProductAttributes;
	public Project Project;
    public String ProjectId;
    public String ProductType; // asset type of a product, see ProdType

    public int SketchType = -1;
    public boolean ProfessionalHasRealProfileImage;
    public String SketchSourceHouseId;
    public boolean IsPrivateComments;
	public boolean IsTradePrice;
	/**
	 * When non-empty, createSpaceRequest asks for collections and passes this id, and copyFrom
	 * builds RoomItems from ShopTheLook. It is also saved and restored with the restore params.
	 */
	public String collectionId;
	/**
	 * Sent as the layout value of each space request.
	 */
	private String experimentBucket;
	/**
	 * getSizeInInch reads the "Width", "Height" and "Depth" keys from this map.
	 */
	public HashMap<String, Double> ThreedModelDimensions;
	public boolean HasThreedModel;
	public List<Document> Documents;
	public String Duration;
	public String VcEntryPointTitle;
	public String ThumbUrl1;
    public boolean ShouldShow360;
	public boolean IsEditable;
	public String MobileVideoUrl;
	public Gallery Gallery;
    public Brand.BrandSection<Brand.ShopTheLookSection> ShopTheLook;
    public String LastAddedText;
	private String galleryDescription;
	public com.elvozo.lists.EntryList<Video> Videos;
	public Model3dInfo Model3dInfo;
    public String ProfessionalId;
    public String ProOffers;
    public String ProOffersDisclaimer;
	public List<RecommendedFromSpace> RecommendedFromSpaces;
    public com.elvozo.lists.EntryList<Swatch> ColorSwatches;
    public com.elvozo.lists.EntryList<Swatch> ThumbnailSwatches;
    public SketchItem sketchItem;
    public long watchedDuration = 0L;
	@Override
	public boolean isRestorable() {
		return true;
	}

	/**
	 * The descriptor fields below are private caches or overrides consulted by the image
	 * accessors.
	 */
	private String listId;
	private DynamicImageDescriptor dynamicImageDescriptor;
	/**
	 * When set, image1Descriptor returns it ahead of the sketch item and the first image.
	 */
	private FileImageDescriptor fileImageDescriptor;
	/**
	 * Transient cache built lazily by defaultImageDescriptor.
	 */
	private transient ImageSource altImageDescriptor;


	@Override
	public boolean isLeaf() {
		return true;
	}

	@Override
	public boolean isLoadable() {
		return true;
	}

    @Override
	public String getId() {
		return Id;
	}

	@Override
	public String getTitle() {
		return Title;
	}

	@Override
	public String toString() {
		return Id;
	}

	@Override
	public ImageSource image1Descriptor() {
        // Precedence is file descriptor, then sketch item, then the first image's thumb, and null
        // when there are no images at all.
        if (fileImageDescriptor != null){
            return fileImageDescriptor;
        }
		if (hasSketchItem()) {
			return sketchItem.image1Descriptor();
		}
		if (Images == null || Images.size() == 0) {
			return null;
		}

		return Images.get(0).getThumbDescriptor();
	}

	/**
	 * Built from the first image on first call and cached. A later replacement of Images, such as
	 * by copyFrom, keeps the cached descriptor.
	 */
	public ImageSource getDynamicImageDescriptor() {
		if (Images == null || Images.size() == 0) {
			return null;
		}
		if (dynamicImageDescriptor == null) {
			dynamicImageDescriptor = new DynamicImageDescriptor(Images.get(0));
		}
		return dynamicImageDescriptor;
	}

	/**
	 * The space's alternative thumb (AltThumbUrl1), built once like a Thumb's descriptor; null
	 * while the space has none.
	 */
	public ImageSource defaultImageDescriptor() {
		// Missing dimensions become 0, so a null width with a height of 300 yields a 0x300 source.
		// Once built, later changes to the alt thumb fields are not picked up.
		if (altImageDescriptor == null && AltThumbUrl1 != null) {
			altImageDescriptor = new com.elvozo.thumbs.ThumbSizedImageSource(AltThumbUrl1, false,
					AltThumbWidth1 == null ? 0 : AltThumbWidth1, AltThumbHeight1 == null ? 0 : AltThumbHeight1, false);
		}
		return altImageDescriptor;
	}

	@Override
	public Entry getItem() {
		return this;
	}

	public boolean isProduct() {
		// Calling equals on the constant means a null RootCategoryId yields false rather than
		// throwing.
		return PRODUCT_ROOT_CATEGORY.equals(RootCategoryId);
	}

    public boolean isVideo() {
        // True only for the exact string "6"; a null category gives false.
        return "6".equals(RootCategoryId);
    }

	/**
	 * Leaves every public field at its default. The field initializers still create the transient
	 * section lists.
	 */
	public Space() {

	}

	/**
	 * Wraps the single thumb URL in a one-thumb Image, so Images always holds exactly one element
	 * after this constructor.
	 */
	public Space(String id, String thumb, String rootCategoryId, String sqlTime, boolean whiteBg) {
		Id = id;
		Thumb t = new Thumb();
		t.Url = thumb;
		t.WhiteBg = whiteBg;
		Images = new ArrayList<Image>();
		Image i = new Image(t);
		Images.add(i);
        RootCategoryId = rootCategoryId;
		this.sqlTime = sqlTime;
	}

	public Space(String id, String thumb, String categoryID) {
		// The third argument is stored as RootCategoryId, which decides isProduct and isVideo.
		this(id, thumb, categoryID, null, false);
	}

	public Space(String id, String thumb, boolean whiteBg) {
		this(id, thumb,null, null,  whiteBg);
	}
	
	/**
	 * priceStr is stored both as the listing's PriceStr and as its final price, so getPriceText
	 * returns it because a PreferredListing now exists.
	 */
	public Space(String id, String thumb, String categoryId,String sqlTime, String priceStr, String listPrice, String title) {
		this(id,thumb,categoryId, sqlTime, false);
		Title = title;
		PreferredListing = new PreferredListing();
		PreferredListing.PriceStr = priceStr;
		PreferredListing.setFinalPrice(priceStr);
		PreferredListing.setListPrice(listPrice);
	}
	
	/**
	 * Overwrites Id with SpaceId even when SpaceId is null.
	 */
	public void onSpaceIdSet() {
		Id = SpaceId;
	}

    /**
     * Records this object with the thread's current Recorder, if any, before the 3D model info is
     * applied.
     */
    public void onDone() {
        Recorder recorder = Recorder.current.get();
        if (recorder != null) {
            recorder.recordObject(this);
        }
        SpaceModel3dResolver.applyModel3dInfo(this);
    }

	/**
	 * Only a known quantity of exactly zero counts as out of stock; a missing listing or a null
	 * quantity gives false.
	 */
	public boolean isOutOfStock(){
		if (PreferredListing != null && PreferredListing.Quantity != null)
			return (PreferredListing.Quantity == 0);
		return false;
	}	
	
	/**
	 * Returns 0 when no quantity is known, so 0 here does not by itself mean out of stock.
	 */
	public int getQuantity(){
		if (PreferredListing != null && PreferredListing.Quantity != null)
			return PreferredListing.Quantity;
		return 0;
	}

    /**
     * The listing's final price wins whenever a PreferredListing exists, even if it is empty;
     * FinalPriceStr is used only without a listing.
     */
    public String getPriceText() {
        if (PreferredListing != null) {
            return PreferredListing.getFinalPrice();
        }
        return FinalPriceStr;
    }

    /**
     * Uses the listing's flag when a listing exists, otherwise the space's own flag. The result is
     * true only when the current session user is also enrolled in the trade program.
     */
    public boolean isTradePriceVisible() {
        boolean isTradePriceVisible = PreferredListing != null ? PreferredListing.IsTradePrice : IsTradePrice;
        return isTradePriceVisible && BaseElvozoApplication.getInstance2().getServerConfig().getSession().getUser().IsEnrolledInTradeProgram;
    }

    /**
     * False whenever there is no PreferredListing.
     */
    public boolean shouldShowTileNewShoppingExperience() {
        boolean isTradePriceVisible = PreferredListing != null ? PreferredListing.ShowTileNewShoppingExperience : false;
        return isTradePriceVisible;
    }

    public String getSellerName() {
        if(PreferredListing != null) {
            return PreferredListing.SellerName;
        }
        return null;
    }

    public String getPreferredListingId(){
        if (PreferredListing != null){
            return PreferredListing.getId();
        }
        return null;
    }

	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	public void setGalleryDescription(String galleryDescription) {
		this.galleryDescription = galleryDescription;
	}

    /**
     * Returns true if there is an image to show.
     */
    public boolean hasDisplayableImage() {
        // Needs both a descriptor from image1Descriptor and a valid size; a descriptor with an
        // invalid size counts as nothing to show.
        ImageSource descriptor = image1Descriptor();
        return descriptor != null && descriptor.getSize().isValid();
    }

    public boolean hasSketchItem() {
        return sketchItem != null;
    }

    /**
     * Synchronized on this, like updateFromVideoResponse, so two responses never rebuild the lists
     * at the same time. Related lists are taken from the response, the item's fields come in
     * through copyFrom, then every derived list is emptied and rebuilt. Reloading therefore
     * replaces sections instead of appending duplicates.
     */
    public synchronized void updateFromResponse(GetSpaceResponse response) {
		ProjectSpaces = response.ProjectSpaces;
		// Must be assigned before copyFrom runs, because copyFrom builds RoomItems from this
		// ShopTheLook.
		ShopTheLook = response.ShopTheLook;
		RecommendedSpaces = response.RecommendedSpaces;
		RelatedGalleries = response.RelatedGalleries;
		ProductReviews = response.ProductReviews;
		ProductInSpaces = response.ProductInSpaces;
		RecommendedProducts = response.RecommendedProducts;
		VisuallySimilarProducts = response.VisuallySimilarProducts;
		RelatedPPCAds = response.RelatedPPCAds;
		User = response.User;
		RelatedProducts = response.RelatedProducts;
		ColorData = response.ColorData;
		Layout = response.Layout;
		PPCAdsImpressionCode = response.PPCAdsImpressionCode;

		// The sketch item's images follow the returned item only when both exist.
		if (sketchItem != null) {
			if (response.Item != null) {
				sketchItem.SpaceImages = response.Item.Images;
			}
		}

		Space space = response.Item;
		if (space != null) {
			// Runs before the lists are rebuilt, so the sections below use the new item's
			// Description, Questions, listings, tags and attributes.
			copyFrom(space);
		}

		productReviewEntries.clear();
        productReviewWithImagesEntries.clear();
        productReviewImagesEntries.clear();
		questionEntries.clear();
        relatedGalleryEntries.clear();
		relatedFeaturedGalleryEntries.clear();
        relatedProductsListEntries.clear();
		projectSpacesEntries.clear();
		recommendedSpacesListEntries.clear();
		sponsoredProducts.clear();
		moreMPListingEntries.clear();
		moreExternalListingEntries.clear();
		sellersListingEntries.clear();
		specsSectionsEntries.clear();
		descriptionSectionsEntries.clear();

		// The attribute list is refilled from ProductAttributes as copied from the response item.
		// Seller, manufacturer and model rows are added to it further down.
		productAttributesEntries.clear();
		productAttributesEntries.addAll(ProductAttributes);

        if (ProductReviews != null) {
            productReviewEntries.addSection(ProductReviews, BaseElvozoApplication.getStringByKey("customer_reviews"));
			// Every review appears in the review section. Only reviews with at least one image get
			// a back-reference to this space and join the with-images list, and their images are
			// flattened into one image list.
			for (ProductReview pr : ProductReviews) {
                EntryList2<ImageEntry> entries = pr.getImages();
				if (!entries.isEmpty()) {
					pr.space = this;
                    productReviewWithImagesEntries.addEntry(pr);
					productReviewImagesEntries.addAll(entries);
				}
			}
		}

		if (Questions != null) {
            questionEntries.addSection(Questions, BaseElvozoApplication.getPluralPhrase(QuestionCount, "question_about_this_photo"));
		}

		// Splits galleries into featured and other while keeping their order. The featured header
		// is pluralized by the featured count; the other header uses AddedToCount instead.
		if (RelatedGalleries != null) {
			List<RelatedGallery> featuredGalleries = new ArrayList<RelatedGallery>();
			List<RelatedGallery> otherGalleries = new ArrayList<RelatedGallery>();
			for (RelatedGallery rg : RelatedGalleries) {
				if (rg.isFeatured()) {
                    featuredGalleries.add(rg);
				} else {
                    otherGalleries.add(rg);
				}
			}

            relatedFeaturedGalleryEntries.addEntries(featuredGalleries, new ImageItem(SECTION_TITLE,BaseElvozoApplication.getPluralPhrase(featuredGalleries.size(), "this_photo_was_featured_in")));
			relatedGalleryEntries.addEntries(otherGalleries, new ImageItem(SECTION_TITLE,BaseElvozoApplication.getPluralPhrase(AddedToCount, "this_photo_was_added_to")));
		}

        if (RelatedPPCAds != null) {
            // The header phrase key depends on whether this space is a product; the count is the
            // number of ads.
            sponsoredProducts.addEntries(RelatedPPCAds, new ImageItem(null,BaseElvozoApplication.getPluralPhrase(RelatedPPCAds.size(), isProduct() ? "this_product_was_featured_in" : "this_photo_was_featured_in" )));
		}

		if (DigestUtils.isNotEmpty(ProjectSpaces)) {
            // The null BaseEntry adds these entries without a header item.
            projectSpacesEntries.addEntries(ProjectSpaces, (BaseEntry)null);
		}

		if (DigestUtils.isNotEmpty(RecommendedSpaces)) {
            recommendedSpacesListEntries.addEntries(RecommendedSpaces, (BaseEntry)null);
		}

		if (DigestUtils.isNotEmpty(RelatedProducts)) {
            relatedProductsListEntries.addEntries(RelatedProducts, new ImageItem(null,BaseElvozoApplication.getStringByKey("related_products")));
		}

		// The header uses the singular key for exactly one listing and the plural key otherwise,
		// and is marked first in its section. This list therefore holds the header plus the
		// listings, which addSellerAndManufacturerAttributes relies on.
		if (DigestUtils.isNotEmpty(MoreMPListings)) {
            ImageItem is = new ImageItem(SECTION_TITLE, (MoreMPListings.size() == 1) ?
                    BaseElvozoApplication.getStringByKey("also_available_from_this_sellers_on_elvozo") : BaseElvozoApplication.getStringByKey("also_available_from_these_sellers_on_elvozo"));
            is.setFirstInSection(true);
            moreMPListingEntries.addEntry(is);
            moreMPListingEntries.addAll(MoreMPListings);

		}
		if (DigestUtils.isNotEmpty(MoreExternalListings)) {
            ImageItem im = new ImageItem(SECTION_TITLE, ( MoreExternalListings.size() == 1) ?
                    BaseElvozoApplication.getStringByKey("also_available_from_this_external_sellers") : BaseElvozoApplication.getStringByKey("also_available_from_these_external_sellers"));
            im.setFirstInSection(true);
            moreExternalListingEntries.addEntry(im);
			moreExternalListingEntries.addAll(MoreExternalListings);
		}

		// Non-products list spaces derived from image tags, while products list ProductInSpaces.
		// The list is cleared only when new data exists, so with no new data the earlier entries
		// stay.
		if (!isProduct()) {
			if (DigestUtils.isNotEmpty(ImageTags)) {
				EntryList2<Space> spaces = ImageTag.toSpaces(ImageTags);
				productSpacesListEntries.clear();
				productSpacesListEntries.addAll(spaces);
			}
		} else {
			if (DigestUtils.isNotEmpty(ProductInSpaces)) {
				productSpacesListEntries.clear();
				productSpacesListEntries.addAll(ProductInSpaces);
			}
		}

        // Runs after the listing lists are filled, because the seller attribute count and the
        // sellers section both read moreMPListingEntries. The specs entry, and the documents entry
        // inside it, are added only when at least one attribute exists.
        if (PreferredListing != null) {

            addSellerAndManufacturerAttributes();
            EntryList2<ProductAttribute> pa = getProductAttributesEntries();

            if (pa.size() > 0) {

                if (StringUtils.isNotEmpty(VerifiedMPN)) {
                    // Appended last, after the seller and manufacturer rows have been put at the
                    // front.
                    addAttributeLast(BaseElvozoApplication.getStringByKey("model_pound"), VerifiedMPN);
                }
                specsSectionsEntries.addEntry(new ProductAttributeEntries(pa));

                if (Documents != null && Documents.size() > 0) {
                    specsSectionsEntries.addEntry(new DocumentsEntry(Documents));
                }
            }

			// The sellers section is the preferred listing first, then marketplace listings with
			// their header, then external listings with theirs.
			sellersListingEntries.addEntry(new PreferredListingContainerEntry(PreferredListing));
			sellersListingEntries.addAll(getMoreMPListingEntries());
			sellersListingEntries.addAll(getMoreExternalListingEntries());

        }

		if (StringUtils.isNotEmpty(Description)) {
			// Tagged with PRODUCT_DESCRIPTION so that entry can be told apart from other text
			// entries.
			TextEntry productDescriptionItem = new TextEntry(Space.PRODUCT_DESCRIPTION, null);
			productDescriptionItem.setText1(Description);
			descriptionSectionsEntries.addEntry(productDescriptionItem);
		}

		if (space != null) {
			HasMoreSpecs = space.HasMoreSpecs;
		}
	}

    /**
     * These transient lists are derived state. updateFromResponse rebuilds them, except
     * videoListEntries, which updateFromVideoResponse fills.
     */
    private transient EntryList2<ProductAttribute> productAttributesEntries = new EntryList<ProductAttribute>();

    private transient EntryList<BaseEntry> productReviewEntries = new EntryList<BaseEntry>();

    private transient EntryList<ProductReview> productReviewWithImagesEntries = new EntryList<ProductReview>();

    private transient EntryList<BaseEntry> questionEntries = new EntryList<BaseEntry>();

	private transient EntryList<BaseEntry> relatedProductsListEntries = new EntryList<BaseEntry>();

	private transient EntryList<BaseEntry> projectSpacesEntries = new EntryList<BaseEntry>();

	private transient EntryList<BaseEntry> relatedGalleryEntries = new EntryList<BaseEntry>();
	private transient EntryList<BaseEntry> relatedFeaturedGalleryEntries = new EntryList<BaseEntry>();

	private transient EntryList<BaseEntry> sponsoredProducts = new EntryList<BaseEntry>();

	private transient EntryList<BaseEntry> productSpacesListEntries = new EntryList<BaseEntry>();

    private transient EntryList<BaseEntry> videoListEntries = new EntryList<BaseEntry>();

    private transient EntryList<BaseEntry> moreMPListingEntries = new EntryList<BaseEntry>();

	private transient EntryList<BaseEntry> moreExternalListingEntries = new EntryList<BaseEntry>();

	private transient EntryList<BaseEntry> sellersListingEntries = new EntryList<BaseEntry>();

	private transient EntryList<BaseEntry> specsSectionsEntries = new EntryList<BaseEntry>();

	private transient EntryList<BaseEntry> descriptionSectionsEntries = new EntryList<BaseEntry>();

	/**
	 * Unlike its neighbours, this list is not transient.
	 */
	private EntryList<ImageEntry> productReviewImagesEntries = new EntryList<ImageEntry>();

	private transient com.elvozo.lists.EntryList<BaseEntry> recommendedSpacesListEntries = new com.elvozo.lists.EntryList<BaseEntry>();

	private transient String productCachedTitle;

	private transient boolean showGreenTags;

    /**
     * Set to true only by updateFromAssetBinaries.
     */
    private boolean isAssetBinariesEnriched = false;

    /**
     * Requires a non-null PreferredListing, which the caller checks. Both rows go to index 0, so
     * the manufacturer row ends above the seller row. If a row with that label already exists it
     * is kept, but it still receives the count and links. For example, a header plus two
     * marketplace listings gives size 3 and a count of 2.
     */
    private void addSellerAndManufacturerAttributes() {
        if (PreferredListing.SellerName != null) {
            addAttributeFirst(BaseElvozoApplication.getStringByKey("sold_by"), PreferredListing.SellerName);
            ProductAttribute sb = productAttributesEntries.getById(BaseElvozoApplication.getStringByKey("sold_by"));
            if (moreMPListingEntries.size() > 1) {
                sb.setCount(moreMPListingEntries.size() - 1);
            }
            if (PreferredListing.SellerUrlDescriptor != null) {
                sb.setUrlDescriptor(PreferredListing.SellerUrlDescriptor);
            }
            if (PreferredListing.SellerLink != null) {
                sb.setLink(PreferredListing.SellerLink);
            }
        }
        if (ManufacturerName != null) {
            addAttributeFirst(BaseElvozoApplication.getStringByKey("manufactured_by"), ManufacturerName);
            ProductAttribute mb = productAttributesEntries.getById(BaseElvozoApplication.getStringByKey("manufactured_by"));
            if (ManufacturerUrlDescriptor != null) {
                mb.setUrlDescriptor(ManufacturerUrlDescriptor);
            }
            if (ManufacturerLink != null) {
                mb.setLink(ManufacturerLink);
            }
        }

    }

    /**
     * Inserts at the front only when no entry found by that key is already in the list, so
     * repeated calls do not duplicate a row.
     */
    private void addAttributeFirst(String key, String value) {
        if (!productAttributesEntries.contains(productAttributesEntries.getById(key))) {
            Value val = new Value(value, null);
            ProductAttribute pa = new ProductAttribute();
            pa.Name = key;
            pa.setValue(val);
            productAttributesEntries.add(0, pa);
        }
    }

    /**
     * Same duplicate check as addAttributeFirst, but appends at the end.
     */
    private void addAttributeLast(String key, String value) {
        if (!productAttributesEntries.contains(productAttributesEntries.getById(key))) {
            Value val = new Value(value, null);
            ProductAttribute pa = new ProductAttribute();
            pa.Name = key;
            pa.setValue(val);
            productAttributesEntries.add(pa);
        }
    }

    /**
     * Assigns references, so this space and the source share the same lists and listing objects
     * afterwards. The source's values replace existing ones even when they are null.
     */
    private void copyFrom(Space space) {
        Title = space.Title;
        Images = space.Images;
        ProfessionalId = space.ProfessionalId;
        ProfessionalLocation = space.ProfessionalLocation;
        ProfessionalName = space.ProfessionalName;
        ProfessionalProfileImage = space.ProfessionalProfileImage;
        ProfessionalSpaceCount = space.ProfessionalSpaceCount;
        Description = space.Description;
        // Drops any "Description" extra so the old value does not sit beside the newly copied
        // Description.
        getExtras().remove("Description");
        AddedToCount = space.AddedToCount;
        PriceStr = space.PriceStr;
        FinalPriceStr = space.FinalPriceStr;
        Currency = space.Currency;
        Link = space.Link;
        ElvozoLink = space.ElvozoLink;
        RootCategory = space.RootCategory;
        RootCategoryId = space.RootCategoryId;
        QuestionCount = space.QuestionCount;
        Questions = space.Questions;
        HasMarketplaceListings = space.HasMarketplaceListings;
        PreferredListing = space.PreferredListing;
        MoreMPListings = space.MoreMPListings;
        MoreExternalListings = space.MoreExternalListings;
        ImageTags = space.ImageTags;
        ProductReviewCount = space.ProductReviewCount;
        ProductExternalReviewCount = space.ProductExternalReviewCount;
        TotalProductReviewCount = space.TotalProductReviewCount;
        ProductAverageRating = space.ProductAverageRating;
        ProductReviewSpaceId = space.ProductReviewSpaceId;
        MobileVideoUrl = space.MobileVideoUrl;
        Duration = space.Duration;
        HasThreedModel = space.HasThreedModel;
        ProductType = space.ProductType;
        ThreedModelDimensions = space.ThreedModelDimensions;
        Documents = space.Documents;
        // An empty ClickCode from the source keeps the current one.
        if (StringUtils.isNotEmpty(space.ClickCode)) {
            ClickCode = space.ClickCode;
        }
        VcEntryPointTitle = space.VcEntryPointTitle;
        Videos = space.Videos;
        ShouldShow360 = space.ShouldShow360;
        HasMoreSpecs = space.HasMoreSpecs;
        ProductAttributes = space.ProductAttributes;
        ManufacturerName = space.ManufacturerName;
        VerifiedMPN = space.VerifiedMPN;

        // RoomItems is rebuilt only inside a collection with a non-empty ShopTheLook, and only
        // from the first section's room items.
        if (StringUtils.isNotEmpty(collectionId) && ShopTheLook != null && ShopTheLook.List.size() > 0) {
            RoomItems = new EntryList<Space>();
            for (SectionItem shopTheLookItem : ShopTheLook.List.getEntry(0).RoomItems) {
                RoomItems.addEntry(shopTheLookItem.Item);
            }
        }
    }

    /**
     * Nothing changes when the response has no Video. Otherwise the video list is rebuilt as the
     * first collection's items, each parented to that collection, followed by a comments section
     * when the gallery has comments.
     */
    public synchronized void updateFromVideoResponse(GetVideoResponse response) {
		if (response.Video != null) {
			videoListEntries.clear();
			Collections = response.Video.Collections;
			if (Collections != null && Collections.size() > 0){
				VideoCollection videoCollection = Collections.getEntry(0);
				for(Space space : videoCollection.Items){
					space.setParent(videoCollection);
					videoListEntries.addEntry(space);
				}
			}
			// ShopTheLook is not updated here, so any RoomItems built in copyFrom use the value
			// already present.
			copyFrom(response.Video);
			Gallery = response.Video.Gallery;
            if (Gallery != null && Gallery.Comments != null) {
                videoListEntries.addSection(Gallery.Comments, BaseElvozoApplication.getStringByKey("comments"));
            }
        }
	}

    public boolean hasImageTags() {
		return ImageTags != null && ImageTags.size() > 0;
	}

	public EntryList<BaseEntry> getMoreMPListingEntries() {
		return moreMPListingEntries;
	}
	public EntryList<BaseEntry> getMoreExternalListingEntries() {
		return moreExternalListingEntries;
	}
	
	public EntryList<ProductReview> getProductReviewWithImagesEntries() {
        return productReviewWithImagesEntries;
    }

	@Override
	protected void load(CallbackWrapper loading) {
        if (isVideo()) {

            GetVideoRequest request = createVideoRequest();
            BaseElvozoApplication.getInstance2().sendRequest(request, loading.wrapCallback(new LoadingStateCallback<GetVideoRequest, GetVideoResponse>() {

                @Override
                public void onDone(Task<GetVideoRequest, GetVideoResponse> task) {
                    GetVideoResponse p = task.get();
                    updateFromVideoResponse(p);
                    // The space is updated before the wrapped callback finishes, so listeners see
                    // the rebuilt lists.
                    super.onDone(task);
                }
            }));

        } else {

            if (isProduct() || isVideo() || hasSketchItem() || isSpaceLoadEnabled()) {
                loadSpaceData(loading, null);
            }
        }
	}

    private boolean isSpaceLoadEnabled() {
        // Delegates the choice to the discovery experiment's variant.
        return LightboxDiscoveryTest.getVariantKey();
    }

    /**
     * Wraps the loading callback so updateFromResponse runs on completion. An extra listener, when
     * given, is combined with it in a composite listener. Returns the sent task so the caller can
     * track it.
     */
    public RetryingRequestTask loadSpaceData(CallbackWrapper callbackWrapper, final TaskListener<GetSpaceRequest, GetSpaceResponse> listener) {
        GetSpaceRequest request = createSpaceRequest();

        TaskListener<GetSpaceRequest,GetSpaceResponse> l = callbackWrapper.wrapCallback(new LoadingStateCallback<GetSpaceRequest, GetSpaceResponse>() {

            @Override
            public void onDone(Task<GetSpaceRequest, GetSpaceResponse> task) {
                GetSpaceResponse p = task.get();
                updateFromResponse(p);
                super.onDone(task);
            }
        });
        RetryingRequestTask task;
        if (listener!=null) {
            task = BaseElvozoApplication.getInstance2().sendRequest(request, new com.elvozo.app.utils.CompositeTaskListener(l, listener));
        } else {
            task = BaseElvozoApplication.getInstance2().sendRequest(request, l);
        }
        return task;
    }

    private GetVideoRequest createVideoRequest() {
        GetVideoRequest request = new GetVideoRequest();
        request.videoId = Id;
        return request;
    }

    /**
     * Asks for all related data and the first 20 reviews. Collections are requested for products
     * or when a collection id is set, and visual match tags are turned off while showGreenTags is
     * true.
     */
    public GetSpaceRequest createSpaceRequest() {
        GetSpaceRequest request = new GetSpaceRequest();
        request.id = Id;
        request.getRecommendation = YesNo.Yes;
        request.getProductReviews = YesNo.Yes;
        request.getImageTag = YesNo.Yes;
        request.getColorData = YesNo.Yes;
        request.getProjectSpaces = YesNo.Yes;
        request.getRelatedPPCAds = YesNo.Yes;

        request.getProductInSpaces = YesNo.Yes;
        request.getVariationDetails = YesNo.Yes;
        request.getVisualMatchTag = showGreenTags ? YesNo.No : YesNo.Yes;
        request.getQuestions = YesNo.Yes;
        request.getCollections = (isProduct() || StringUtils.isNotEmpty(collectionId)) ? YesNo.Yes : YesNo.No;
        request.collectionId = collectionId;
        request.layout = experimentBucket;
        request.numOfReviews = 20;
        return request;
    }

	/**
	 * Requires both a preferred listing and the marketplace flag.
	 */
	public boolean hasMarketplaceListing() {
		return (PreferredListing != null && HasMarketplaceListings);

	}

	private transient Space currentVariation;

	/**
	 * Returns this while no variation is set.
	 */
	public Space getCurrentVariationOrSelf() {
		if (currentVariation == null) {
			return this;
		}
		return currentVariation;
	}

    public void setImages(List<Image> images) {
        this.Images = images;
    }

    public static final String COLLECTION_ID = "COLLECTION_ID";

    public static final String ROOT_CATEGORY_ID = "RootCategoryId";

    public static final String HAS_3D_MODEL_ID = "hasThreedModel";

	/**
	 * Writes the id, root category, sketch item as Gson JSON, 3D flag and collection id. The keys
	 * must match those read by loadFrom, and a null sketch item is written as JSON null and read
	 * back as null.
	 */
	@Override
	public void fillRestoreParams(PrefsStore bundle) {
		bundle.putString("ID", Id);
        bundle.putString(ROOT_CATEGORY_ID, RootCategoryId);
        bundle.putString(SKETCH_ITEM_ID, JsonUtils.gson().toJson(sketchItem,SketchItem.class));
        bundle.putBoolean(HAS_3D_MODEL_ID, HasThreedModel);
        bundle.putString(COLLECTION_ID, collectionId);

	}

	/**
	 * Restores only the saved keys; everything else stays at its default until the next load.
	 */
	public void loadFrom(PrefsStore bundle) {
		Id = bundle.getString("ID");
		RootCategoryId = bundle.getString(ROOT_CATEGORY_ID);
        HasThreedModel = bundle.getBoolean(HAS_3D_MODEL_ID);
        sketchItem = JsonUtils.gson().fromJson(bundle.getString(SKETCH_ITEM_ID), SketchItem.class);
        collectionId = bundle.getString(COLLECTION_ID);
	}

    public String getShareLink() {
        // A sketch item's URL wins, then a video gallery's URL, and ElvozoLink is the fallback.
        if (hasSketchItem()) {
            return sketchItem.getUrl();
        } else if (isVideo() && Gallery != null && Gallery.Url != null) {
            return Gallery.Url;
        }
        return ElvozoLink;
    }

    @Override
    public UrlDescriptor getUrlDescriptor() {
        // Type is "Product", "Video" or "Photo"; only videos with a gallery carry a GalleryId.
        UrlDescriptor d = new UrlDescriptor();
        if (isProduct()) {
            d.Type = "Product";
        } else {
            if (isVideo()) {
                d.Type = "Video";
                if (Gallery != null) {
                    d.GalleryId = Gallery.getId();
                }
            } else {
                d.Type = "Photo";
            }
        }
        d.ObjectId = getId();
        return d;
    }

	/**
	 * Returns null when there is no image or the first image has no thumbs.
	 */
	public Thumb getFirstThumb() {
        if (Images!=null && Images.size()>0){
            if (Images.get(0).Thumbs !=null && Images.get(0).Thumbs.size()>0){
                return Images.get(0).Thumbs.get(0);
            }
        }
        return null;
    }
	
	public String getFirstThumbUrl() {
		Thumb firstThumb = getFirstThumb();
		if (firstThumb != null){
			return firstThumb.Url;
		}
		return null;
	}

	public boolean hasFeaturedActivePromotion(){
		return (PreferredListing != null && PreferredListing.HasFeaturedActivePromotion);
	}
	
	public EntryList2<ProductAttribute> getProductAttributesEntries() {
		return productAttributesEntries;
	}

	@Override
	public HistoryEnabledObject<?> getRecord() {
		SpaceHistoryRecord r = new SpaceHistoryRecord();
		r.load(this);
		return r;
	}

    @Override
    public String getContentType() {
        if (isVideo()) {
            return "Video";
        }
        return isProduct() ? "Product" : "Photo";
    }

    public boolean hasThreeDModel() {
        return HasThreedModel;
    }

    private Vector3 sizeInInch;

    /**
     * Computed once from the dimension map and cached. Afterwards only updateFromAssetBinaries can
     * replace it, so later changes to the map are ignored.
     */
    public Vector3 getSizeInInch(){
        if (sizeInInch == null && CollectionUtils.isNotEmpty(ThreedModelDimensions)) {
            Double width = ThreedModelDimensions.get("Width");
            Double height = ThreedModelDimensions.get("Height");
            Double depth = ThreedModelDimensions.get("Depth");
            sizeInInch = new Vector3(width, height, depth);
        }
        return sizeInInch;
    }


    public static final String SKETCH_ITEM_ID = "sketchItem";

    private String shadowType;

    /**
     * Replaces ProductType, the size and the shadow type with the binaries' values and marks the
     * space as enriched.
     */
    public void updateFromAssetBinaries(GetAssetBinariesResponse response) {
        ProductType = response.ProductType;
        sizeInInch = response.getBoundingBoxSizeInInch();
        shadowType = response.ShadowType;
        isAssetBinariesEnriched =true;
    }

    public void updateFromTileBinaries(GetTileBinariesResponse response) {
        // Replaced as a whole; the list stays null until a tile response arrives.
        this.tileBinariesParams = response.TileBinaries;
    }

    public EntryList<TileBinariesParams> getTileBinariesParams() {
        return tileBinariesParams;
    }

    private EntryList<TileBinariesParams> tileBinariesParams;

    /**
     * Maps the ProductType strings to placement kinds.
     */
    public enum ProdType {
        TABLE_TOP("Tabletop"), PILLOW("Pillow"), FLOOR("Floor"), WALL("Wall"), Tile("Tile"), CEILING("Ceiling");

        private String type;

        ProdType(String type) {
            this.type = type;
        }

        /**
         * Requires an exact, case-sensitive match, so "Wall" gives WALL while "wall" gives null.
         */
        private static ProdType getType(String type) {
            ProdType[] prodTypes = ProdType.values();
            for (ProdType prodType : prodTypes) {
                if (prodType.type.equals(type)) {
                    return prodType;
                }
            }
            return null;
        }

        /**
         * Falls back to FLOOR when no type was found.
         */
        public static ProdType assertProductType(ProdType productType) {
            return productType == null ? FLOOR : productType;
        }
    }

    public ProdType getProdType() {
        // Unknown or missing ProductType strings end up as FLOOR; for example, null or "wall" both
        // give FLOOR.
        return ProdType.assertProductType(ProductType == null ? null : ProdType.getType(ProductType));
    }

    public static final String PRODUCT_ROOT_CATEGORY = "2";

    public String getShadowType() {
        return shadowType;
    }

    public boolean isAssetBinariesEnriched() {
        return isAssetBinariesEnriched;
    }

    public LocalImageEntry createLocalImageEntry() {
        // Uses the same descriptor precedence as image1Descriptor, so the entry's image may be
        // null.
        return new LocalImageEntry(getId(), image1Descriptor());
    }
}
