/*
 * Response to getSpace. Item holds the requested space, and the other fields carry related lists
 * such as reviews, recommended spaces, project spaces and PPC ads, along with color,
 * shop-the-look, layout, gallery and popup data. PPCAdsImpressionCode is a plain string kept next
 * to the RelatedPPCAds list.
 */
package com.elvozo.requests;

import com.elvozo.domain.Brand;
import com.elvozo.domain.PopupData;
import com.elvozo.domain.ProductReview;
import com.elvozo.domain.RelatedGallery;
import com.elvozo.domain.Space;
import com.elvozo.domain.User;
import com.elvozo.domain.colorpicker.ColorData;
import com.elvozo.domain.dynamiclayout.LayoutData;
import com.elvozo.lists.EntryList;

public class GetSpaceResponse extends BaseResponse {
    public Space Item;
    public EntryList<ProductReview> ProductReviews;
    public EntryList<Space> RecommendedSpaces;
    public EntryList<Space> ProductInSpaces;
    public EntryList<Space> RelatedProducts;
    public EntryList<Space> RelatedPPCAds;
    public EntryList<Space> RecommendedProducts;
    public EntryList<Space> VisuallySimilarProducts;
    public EntryList<Space> ProjectSpaces;
    public ColorData ColorData;
    public Brand.BrandSection<Brand.ShopTheLookSection> ShopTheLook;
    public User User;
    public LayoutData Layout;
    public EntryList<RelatedGallery> RelatedGalleries;
    public PopupData PopupData;
    public String PPCAdsImpressionCode;
}
