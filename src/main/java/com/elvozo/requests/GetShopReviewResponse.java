/*
 * Holds the product review, the vendor rating and the other products still to review.
 */
package com.elvozo.requests;

import com.elvozo.domain.ProductReview;
import com.elvozo.domain.VendorRating;

import java.util.List;

public class GetShopReviewResponse extends BaseResponse {

	public ProductReview ProductReview;

	public VendorRating VendorRating;

	public List<ProductReview> OtherProductsToReview;

}
