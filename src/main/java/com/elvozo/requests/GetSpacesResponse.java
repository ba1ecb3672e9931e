/*
 * Response to getSpaces, holding the page of spaces, the total count, facet results, optional
 * gallery, project, sketches, header, similar galleries and shop landing page data. Each on*Set
 * method passes one field to Recorder.record.
 */
package com.elvozo.requests;

import com.elvozo.domain.FacetResults;
import com.elvozo.domain.Gallery;
import com.elvozo.domain.HeaderInfoEntry;
import com.elvozo.domain.Project;
import com.elvozo.domain.ShopLandingPageData;
import com.elvozo.domain.SketchItem;
import com.elvozo.domain.Space;
import com.elvozo.domain.User;
import com.elvozo.lists.EntryList;
import com.elvozo.utils.Recorder;

import java.util.List;

public class GetSpacesResponse extends BaseResponse {
    public List<Space> Items;
    public User User;
    public FacetResults FacetResults;
    public Gallery Gallery;
    public int TotalItemCount;
    public Project Project;
    public List<SketchItem> Sketches;
    public HeaderInfoEntry HeaderInfo;
    public EntryList<Gallery> SimilarGalleries;
    public int SimilarGalleryTotalCount;
    public ShopLandingPageData ShopLandingPageData;

    public void onFacetResultsSet() {
        Recorder.record(FacetResults);
    }

    public void onShopLandingPageDataSet() {
        Recorder.record(ShopLandingPageData);
    }

    public void onTotalItemCountSet() {
        // The int count is boxed when passed to record.
        Recorder.record(TotalItemCount);
    }

    /**
     * Records the User field, since this class has no field named Professional.
     */
    public void onProfessionalSet() {
        Recorder.record(User);
    }
}
