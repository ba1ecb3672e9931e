/*
 * Holds the sale page's title, its link and the landing data.
 */
package com.elvozo.requests;

import com.elvozo.domain.ShopLandingPageData;

public class GetSaleLandingPageDataResponse extends BaseResponse {

	public String Title;
	public String ElvozoLink;
	public ShopLandingPageData SaleLandingPageData;

}
