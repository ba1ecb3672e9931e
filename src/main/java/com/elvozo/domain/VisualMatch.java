/*
 * A product match for a space as a list entry, keyed by TargetSpaceId and titled by Title, whose
 * thumbnail comes from its first image.
 */
package com.elvozo.domain;

import com.elvozo.lists.BaseEntry;
import com.elvozo.thumbs.ImageSource;

import java.util.List;

public class VisualMatch extends BaseEntry {

    public String TargetSpaceId;
    public String Comments;
    public String PriceStr;
    public String FinalPriceStr;
    public String Currency;
    public String Quantity;

    public String Title;
    public String Link;
    public String PreferredVendorListingId;
    /**
     * These are boxed, so each may be null, unlike the int and boolean fields.
     */
    public Boolean IsBuyable;
    public Boolean IsDiscontinued;
    public int ReviewRating;
    public int ReviewCount;

    public List<Image> Images;
    public boolean HasThreedModel;

    @Override
    public String getId() {
        return TargetSpaceId;
    }

    @Override
    public String getTitle() {
        return Title;
    }

    /**
     * Returns null when Images is null or empty, and otherwise the first image's thumbnail
     * descriptor, so later images are ignored.
     */
    @Override
    public ImageSource image1Descriptor() {
        if (Images == null || Images.size() == 0) {
            return null;
        }

        return Images.get(0).getThumbDescriptor();
    }

}
