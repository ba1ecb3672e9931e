/*
 * Wraps the shop landing data returned.
 */
package com.elvozo.requests;

import com.elvozo.domain.ShopLandingPageData;

public class GetShopLandingPageDataResponse extends BaseResponse {

	public ShopLandingPageData ShopLandingPageData;

}
