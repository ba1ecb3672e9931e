/*
 * Builds the query string for the getAds call, which always uses SSL. buildUrlString first picks a
 * location: a fixed coordinate pair when the fake_location setting is on, otherwise the
 * application's GeoLocation. It then adds the public fields as query parameters after the base
 * URL, followed by any raw getSpacesParams text. The fields are read at the moment the URL is
 * built, so callers must set them before that.
 */
package com.elvozo.requests;

import com.elvozo.app.BaseElvozoApplication;
import com.elvozo.app.utils.location.GeoLocation;
import com.elvozo.domain.AdSlot;
import com.elvozo.domain.FeaturedType;
import com.elvozo.thumbs.ThumbSize;
import com.elvozo.utils.UrlUtils;

import java.util.List;

public class GetAdsRequest extends BaseRequest<GetAdsResponse> {
	public GetAdsRequest() {
		super("getAds");
	}

	@Override
	public String buildUrlString() {
		// Both coordinates start as null, so a missing location or a zero coordinate reaches
		// buildQuery as null rather than as 0.
		Double newLatitude = null;
		Double newLongitude = null;
		// The fake_location setting defaults to false; when it is on, the device location is never
		// read.
		boolean fakeLocation = BaseElvozoApplication.getInstance2().getSettings().getBoolean("fake_location", false);
		if (fakeLocation) {
			newLatitude = 37.773972;
			newLongitude = -122.431297;
		} else {
			GeoLocation geoLocation = BaseElvozoApplication.getInstance2().getTaskManager();
			if (geoLocation != null) {
				// a zero coordinate is treated as unknown and left out
				if (geoLocation.getLongitude() != 0 ) {
					newLongitude = geoLocation.getLongitude();
				}
				
				if (geoLocation.getLatitude() != 0) {
					newLatitude = geoLocation.getLatitude();
				}
				
			}
		}
		// getSpacesParams is appended verbatim after the built query with no separator added here,
		// so any separator must already be part of that text.
		String url = super.buildUrlString() + "&";
		return url + UrlUtils.buildQuery("style", style,
							"adSlots", adSlots == null ? null : adSlotToString(),
							"category", category,
							"testNames", testNames,
							"countPerSlot", countPerSlot,
							"lastViewedPhotos", lastViewedPhotos,
							"orientation", orientation == null ? null : orientation.getId(),
							"thumbSize1", thumbSize1 == null ? null : thumbSize1.getId(),
							"imageTagThumbSize1", imageTagThumbSize1 == null ? null : imageTagThumbSize1.getId(),
							"latitude", newLatitude,
							"longitude", newLongitude,
							"cachedAds", cachedAds,
							"adTestSettings", adTestSettings)
				+ (getSpacesParams == null ? "" : getSpacesParams);
	}

	public String style;
	public List<AdSlot> adSlots;
	private String getSpacesParams;
	public String category;
	public String testNames;
	public int countPerSlot;
	public String lastViewedPhotos;
	public FeaturedType orientation;
	public ThumbSize thumbSize1;
	public ThumbSize imageTagThumbSize1;
	public String cachedAds;
	public String adTestSettings;

	/**
	 * Joins the slot ids with commas and then drops the trailing comma: slots with ids 3 and 7
	 * give "3,7," and then "3,7". An empty list gives an empty string. It is only called when
	 * adSlots is non-null.
	 */
	private String adSlotToString() {
		StringBuilder str = new StringBuilder();
		for (AdSlot slot : adSlots) {
			str.append(slot.getId()).append(",");
		}
		if (str.length() > 0) {
			str.deleteCharAt(str.length() - 1);
		}
		return str.toString();
	}

	public void setGetSpacesParams(String getSpacesParams) {
		this.getSpacesParams = getSpacesParams;
	}
	
	@Override
	public boolean useSSL() {
		return true;
	}
}
