/*
 * Holds a page of product reviews, their total, the reviewed Space as Item, and the rating
 * distribution as an array of strings. The distribution and the item are each passed to
 * Recorder.record.
 */
package com.elvozo.requests;

import com.elvozo.domain.ProductReview;
import com.elvozo.domain.Space;
import com.elvozo.utils.Recorder;

import java.util.List;

public class GetProductReviewsResponse extends BaseResponse {
    public List<ProductReview> ProductReviews;
    public int TotalProductReviewCount;
    public Space Item;

    public String[] RatingDistribution;

    public void onRatingDistributionSet() {
        Recorder.record(RatingDistribution);
    }

    public void onItemSet() {
        Recorder.record(Item);
    }
}
