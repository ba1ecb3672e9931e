/*
 * Ad slot names. Each constant's Gson SerializedName equals the id it stores, so the JSON value
 * "scroll-photos" parses to scrollPhotos and getId returns it back.
 */
package com.elvozo.domain;

import com.google.gson.annotations.SerializedName;

public enum AdSlot {
    @SerializedName("banners")
    banners("banners"), @SerializedName("photos")
    photos("photos"), @SerializedName("scroll-photos")
    scrollPhotos("scroll-photos"), @SerializedName("ideabook-banner")
    ideabookBanner("ideabook-banner"), @SerializedName("question-banner")
    questionBanner("question-banner");
	private final String id;

	private AdSlot(final String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}
}
