/*
 * Holds the getAds reply, the ad list and a call delay, with helpers that treat a null list as
 * having no ads.
 */
package com.elvozo.requests;

import com.elvozo.domain.Ad;

import java.util.List;

public class GetAdsResponse extends BaseResponse {
	public List<Ad> Ads;
	public Integer NextCallInSec;

	public boolean hasAds() {
		return Ads != null && Ads.size() > 0;
	}

	public int getNumberOfAds() {
		return hasAds() ? Ads.size() : 0;
	}
}
