/*
 * Describes a paginated "getSpaces" list query. buildUrlString appends getRequestParams after the
 * base URL. getRequestParams first passes the scalar fields to UrlUtils.buildQuery, then adds
 * numbered facet parameters from filterManager, an optional auto-selected filter, and one
 * styleTopicId[] entry per style topic. bySpaceIds prepares a batch fetch of spaces by id.
 */
package com.elvozo.requests;

import com.elvozo.app.BaseElvozoApplication;
import com.elvozo.domain.Facet;
import com.elvozo.domain.FeaturedType;
import com.elvozo.domain.SpaceFilterType;
import com.elvozo.domain.YesNo;
import com.elvozo.domain.filters.FilterManager;
import com.elvozo.domain.filters.FilterParamEntry;
import com.elvozo.domain.filters.MetroAreaParamEntry;
import com.elvozo.lists.Entry;
import com.elvozo.lists.EntryList;
import com.elvozo.lists.RangeItem;
import com.elvozo.thumbs.ThumbSize;
import com.elvozo.urldesc.FacetAttribute;
import com.elvozo.utils.StringUtils;
import com.elvozo.utils.UrlUtils;

import java.util.List;

public class GetSpacesRequest extends SizeBasedPaginatedElvozoRequest<GetSpacesResponse> {
    public SpaceFilterType fl;
    public List<String> styleTopicIds;
    public ThumbSize thumbSize1;
    public ThumbSize thumbSize2;
    public ThumbSize thumbSize3;
    public ThumbSize thumbSize4;
    public ThumbSize thumbSize5;
    public ThumbSize thumbSize6;

    public YesNo getProductInSpaces;
    public YesNo getImageTag;
    public YesNo getVisualMatchTag;
    public YesNo getFacets;
    public YesNo getUserStats;
    public YesNo getSketches;
    public YesNo getSpaceProjects;
    public YesNo ShopLandingPageData;
    public YesNo brandData;
    public YesNo getSimilarGalleries;
    /**
     * Starts as Yes, so vimr is sent unless cleared.
     */
    public YesNo vimr = YesNo.Yes;

    public String categoryTopicId;

    public String style;

    public String query;

    public String keyword;

    public String space;

    /**
     * The value of this field is sent under the parameter name "author".
     */
    public String auther;

    public String project;

    public String prof;

    public String gid;
    public FeaturedType featuredType;
    public YesNo getElvozoLink = YesNo.Yes;
    /**
     * Joined with commas into the single "SpaceIds" parameter; null leaves it out.
     */
    public List<String> spaceIds;
    public String house;
    public YesNo getTransparent;
    public ThumbSize galleryCommentThumbSize1;
    public ThumbSize galleryCommentThumbSize2;
    public ThumbSize reviewThumbSize1;
    /**
     * Its children decide the facet parameters. When it is null, neither facets nor the
     * auto-selected filter are added.
     */
    public FilterManager filterManager;

    public GetSpacesRequest()
    {
        super("getSpaces");
        // The grid thumb size is read from the application once, at construction, so later changes
        // to it don't reach an existing request.
        thumbSize1 = BaseElvozoApplication.gridThumbSize;
    }

    public String getRequestParams()
    {
        // Numbers the facetKeyN and facetValueN parameters so each key pairs with its values,
        // starting at 1.
        int filterIndex = 1;

        // facetWizardBannerThumbSize1 is always ThumbSize9_990, and colorSwatch, a primitive
        // boolean, is always sent. recentlyViewedProducts is 12 when the config holds more than 12
        // items and 0 otherwise: 13 items send 12, while exactly 12 items send 0.
        String url = UrlUtils.buildQuery(
                "fl", fl == null ? null : fl.getId(),
                "space", space,
                "query", query,
                "keyword", keyword,
                "author", auther,
                "prof", prof,
                "gid", gid,
                "project", project,
                "featuredType", featuredType == null ? null : featuredType.getId(),
                "thumbSize1", thumbSize1 == null ? null : thumbSize1.getId(),
                "thumbSize2", thumbSize2 == null ? null : thumbSize2.getId(),
                "thumbSize3", thumbSize3 == null ? null : thumbSize3.getId(),
                "thumbSize4", thumbSize4 == null ? null : thumbSize4.getId(),
                "thumbSize5", thumbSize5 == null ? null : thumbSize5.getId(),
                "thumbSize6", thumbSize6 == null ? null : thumbSize6.getId(),
                "galleryCommentThumbSize1", galleryCommentThumbSize1 == null ? null : galleryCommentThumbSize1.getId(),
                "galleryCommentThumbSize2", galleryCommentThumbSize2 == null ? null : galleryCommentThumbSize2.getId(),
                "reviewThumbSize1", reviewThumbSize1 == null ? null : reviewThumbSize1.getId(),
                "getProductInSpaces", getProductInSpaces == null ? null : getProductInSpaces,
                "getImageTag", getImageTag == null ? null : getImageTag,
                "getFacets", getFacets == null ? null : getFacets,
                "getVisualMatchTag", getVisualMatchTag == null ? null : getVisualMatchTag,
                "categoryTopicId", categoryTopicId,
                "getSimilarGalleries", getSimilarGalleries,
                "getUserStats", getUserStats,
                "getTransparent", getTransparent == null ? null : getTransparent,
                "ShopLandingPageData", ShopLandingPageData == null ? null : ShopLandingPageData,

                "SpaceIds", spaceIds == null ? null : StringUtils.join(spaceIds, ","),
                "getSketches", getSketches,
                "getElvozoLink", getElvozoLink,
                "house", house,
                "vimr", vimr,
                "brandData", brandData,
                "getElvozoLink", getElvozoLink,
                "facetWizardBannerThumbSize1", ThumbSize.ThumbSize9_990.getId(),
                "colorSwatch", colorSwatch,
                "recentlyViewedProducts", BaseElvozoApplication.getInstance2().getConfig().getItems().size() > 12 ? 12 : 0,
                "getSpaceProjects", getSpaceProjects,
                "getRecommendedSpaces", getRecommendedSpaces == null ? null : getRecommendedSpaces,
                "recommendedSpacesPerSpace", recommendedSpacesPerSpace == null ? null : recommendedSpacesPerSpace

        );

        if ( filterManager != null ) {
            // The children list is cast through the raw EntryList type without a check, so each
            // element's real type is tested with instanceof below.
            for (FilterParamEntry entry : (EntryList<FilterParamEntry>) (EntryList) filterManager.getChildren()) {
                if (entry instanceof Facet) {
                    Facet facet = (Facet) entry;

                    String facetKey = facet.getKey();
                    List<Entry> entries = facet.getSelectedEntries();
                    // A facet with no selected entries writes no key and takes no index. For
                    // example, facets A with two selections, B with none and C with one produce
                    // facetKey1 for A and facetKey2 for C.
                    if (entries.size() > 0) {
                        // Each fragment ends with "&" so the next name=value pair can follow
                        // directly.
                        url = url + "facetKey" + filterIndex + "=" + FacetAttribute.getUrlKey(facetKey) + "&";
                        for (Entry a : entries) {
                            // An entry with an empty id adds no value, but the facet's key is
                            // already written and the index still advances.
                            if ( StringUtils.notEmpty(a.getId()) ) {
                                // A range selection is sent as an escaped from/to pair instead of
                                // an array value, and several range entries repeat facetValueFromN
                                // and facetValueToN.
                                if (a instanceof RangeItem) {
                                    RangeItem rangeItem = (RangeItem) a;
                                    String from = UrlUtils.escape(rangeItem.getFrom());
                                    String to = UrlUtils.escape(rangeItem.getTo());
                                    url = url + "facetValueFrom" + filterIndex + "=" + from + "&";
                                    url = url + "facetValueTo" + filterIndex + "=" + to + "&";
                                } else {
                                    // Other selections go out as array-style facetValueN[]
                                    // entries, with the value passed through buildQuery rather
                                    // than escape.
                                    url = url + "facetValue" + filterIndex + "[]=" + UrlUtils.buildQuery(a.getId()) + "&";
                                }
                            }
                        }
                        ++filterIndex;
                    }
                }
                else if ( entry instanceof MetroAreaParamEntry ) {
                    // Unlike a facet, a metro area entry writes its key and takes an index even
                    // when nothing is selected.
                    url = url + "facetKey" + filterIndex + "=" + FacetAttribute.getUrlKey(entry.getKey()) + "&";
                    for (Entry a : entry.getSelectedEntries()) {
                        if ( StringUtils.notEmpty(a.getId()) ) {
                            url = url + "facetValue" + filterIndex + "[]=" + UrlUtils.buildQuery(a.getId()) + "&";
                        }
                    }
                    ++filterIndex;

                }
            }

            // Uses the number after the last facet written. The raw autoSelectFilterId is sent
            // without going through FacetAttribute.getUrlKey.
            if ( autoSelectFilterId!=null && autoSelectFilterValue!=null ) {
                url = url + "facetKey" + filterIndex + "=" + autoSelectFilterId + "&";
                url = url + "facetValue" + filterIndex + "[]=" + UrlUtils.buildQuery(autoSelectFilterValue) + "&";
            }
        }



        // Each style topic id is escaped and sent as its own styleTopicId[] entry. A null or empty
        // list adds nothing.
        if (styleTopicIds != null) {
            if (styleTopicIds.size() > 0) {
                for (String styleTopicId : styleTopicIds) {
                    url = url + "styleTopicId[]=" + UrlUtils.escape(styleTopicId) + "&";
                }
            }
        }

        return url;
    }

    @Override
    public String buildUrlString() {
        StringBuilder url = new StringBuilder();
        url.append(super.buildUrlString());
        url.append("&");

        url.append(getRequestParams());
        return url.toString();
    }

    /**
     * Uses the batch filter type so the listed ids, comma-joined into SpaceIds, select the spaces.
     */
    public static GetSpacesRequest bySpaceIds(List<String> ids) {
        GetSpacesRequest getSpacesRequest = new GetSpacesRequest();
        getSpacesRequest.fl = SpaceFilterType.ByGeneralFilterBatch;
        getSpacesRequest.spaceIds = ids;
        return getSpacesRequest;
    }

    /**
     * The auto-selected filter takes effect only when both values are non-null and filterManager
     * is set.
     */
    public String autoSelectFilterId;
    public String autoSelectFilterValue;

    public String getRecommendedSpaces;

    /**
     * Boxed so that null can leave the parameter unset, unlike the always-sent primitives.
     */
    public Integer recommendedSpacesPerSpace;
    public boolean colorSwatch;

}
