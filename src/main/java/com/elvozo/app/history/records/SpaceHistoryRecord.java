/*
 * Captures the Space fields a history list shows and rebuilds a Space through its seven-argument
 * constructor, then fills the fields the constructor does not take.
 */
package com.elvozo.app.history.records;

import com.elvozo.domain.Space;
import com.elvozo.utils.JsonKeeper;

@JsonKeeper
public class SpaceHistoryRecord extends HistoryEnabledObject<Space>{

	public String Id;

	public String ManufacturerName;

	public String Title;

	public String Url;

	public String Duration;

	public float ProductAverageRating;

	public String Price;

	public String ListPrice;

	public String ListingId;

	public String RootCategory;

	private boolean IsTradePrice;

	private boolean HasThreedModel;

	private boolean FeaturedActivePromotion;

	public int ProductReviewCount;
	
	/**
	 * Private fields such as this are still saved by load and applied by restore.
	 */
	private long watchedDuration;
	
	private String ProductType;

	@Override
	public void load(Space entry) {
		// Only the Id comes from the current variation (or the space itself); every other field is
		// read from entry.
		Space toLoad = entry.getCurrentVariationOrSelf();
		Id = toLoad.getId();
		Title = entry.getTitle();
		Url = entry.getFirstThumbUrl();
		Price = entry.getPriceText();
		// ListPrice holds getSellerName(); restore hands it back as the constructor's sixth
		// argument.
		ListPrice = entry.getSellerName();
		ListingId = entry.getPreferredListingId();
		IsTradePrice = entry.isTradePriceVisible();
		RootCategory = entry.RootCategoryId;
		Duration = entry.Duration;
		ProductAverageRating = entry.ProductAverageRating;
		ProductReviewCount = entry.ProductReviewCount;		
		ManufacturerName = entry.ManufacturerName;
		HasThreedModel = entry.hasThreeDModel();
		this.ProductType = entry.ProductType;
		FeaturedActivePromotion = entry.hasFeaturedActivePromotion();
		this.watchedDuration = entry.watchedDuration;
	}

	@Override
	public Space restore() {
		// The fourth argument is always null; the PreferredListing fields below are written
		// directly, so the constructor must leave PreferredListing non-null.
		Space space = new Space(Id, Url, RootCategory, null, Price, ListPrice, Title);
		space.Duration = Duration;
		space.ProductReviewCount = ProductReviewCount;
		space.ProductAverageRating = ProductAverageRating;
		space.ManufacturerName = ManufacturerName;
		space.PreferredListing.IsTradePrice = IsTradePrice;
		space.HasThreedModel = HasThreedModel;
		space.ProductType = ProductType;
		space.PreferredListing.ListingId = ListingId;
		space.PreferredListing.HasFeaturedActivePromotion = FeaturedActivePromotion;
		space.watchedDuration = watchedDuration;
		return space;
	}

}
