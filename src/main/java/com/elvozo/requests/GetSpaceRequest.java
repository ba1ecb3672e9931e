/*
 * Describes a "getSpace" call for one space. Field defaults and the withDynamicImages factory
 * decide which flags and thumb sizes are sent. buildUrlString appends them after BaseRequest's
 * URL. The getSpaceProjects value comes from LightboxDiscoveryTest, and a second getSpaceProjects
 * query can be appended when that test's source key is set.
 */
package com.elvozo.requests;

import com.elvozo.abtests.LightboxDiscoveryTest;
import com.elvozo.domain.YesNo;
import com.elvozo.thumbs.ThumbSize;
import com.elvozo.utils.StringUtils;
import com.elvozo.utils.UrlUtils;

public class GetSpaceRequest extends BaseRequest<GetSpaceResponse> {

    public String id;

    public YesNo getRecommendation;

    public YesNo getProductInSpaces;

    public YesNo getProductReviews;

    /**
     * A primitive int, so numOfReviews is always sent, as 0 when the caller never sets it.
     */
    public int numOfReviews;

    public YesNo getRelatedPPCAds;

    /**
     * Default size so a request built without explicit sizes still asks for one thumbnail;
     * withDynamicImages replaces it.
     */
    public ThumbSize thumbSize1 = ThumbSize.ThumbSize9_990;

    public ThumbSize thumbSize2;

    public ThumbSize thumbSize3;

    public ThumbSize thumbSize4;

    public ThumbSize thumbSize5;

    public ThumbSize thumbSize6;

    public YesNo getImageTag;

    public YesNo getProjectSpaces;

    public YesNo getVisualMatchTag;

    public YesNo getColorData;

    public YesNo getQuestions;

	public YesNo getVariationDetails;

    public String collectionId;

    public YesNo getCollections;

    public YesNo getTransparent;

    public String layout;

    /**
     * Starts as Yes, so getElvozoLink is sent unless the caller sets it to null.
     */
    public YesNo getElvozoLink = YesNo.Yes;

    public GetSpaceRequest() {
        super("getSpace");
    }

    @Override
    public String buildUrlString() {
        StringBuilder url = new StringBuilder();
        url.append(super.buildUrlString());
        url.append("&");
        // Always sends popup=true and numOfReviews. Layout is sent only when it is not empty.
        // getSpaceProjects is No when LightboxDiscoveryTest.getVariantKey() is true and Yes
        // otherwise.
        url.append(UrlUtils.buildQuery("id", id, 
        		"thumbSize1", thumbSize1 == null ? null : thumbSize1.getId(), 
        		"thumbSize2", thumbSize2 == null ? null : thumbSize2.getId(),
                "thumbSize3", thumbSize3 == null ? null : thumbSize3.getId(),
                "thumbSize4", thumbSize4 == null ? null : thumbSize4.getId(),
                "thumbSize5", thumbSize5 == null ? null : thumbSize5.getId(),
                "thumbSize6", thumbSize6 == null ? null : thumbSize6.getId(),
                "getRecommendation", getRecommendation == null ? null : getRecommendation,
                "getProductReviews", getProductReviews == null ? null : getProductReviews,
                "getProductInSpaces", getProductInSpaces == null ? null : getProductInSpaces, 
                "getRelatedPPCAds", getRelatedPPCAds == null ? null : getRelatedPPCAds,
				"getVisualMatchTag", getVisualMatchTag == null ? null : getVisualMatchTag,
                "getImageTag", getImageTag == null ? null : getImageTag,
                "getColorData", getColorData == null ? null : getColorData,
                "getQuestions", getQuestions == null ? null : getQuestions,
                "getProjectSpaces", getProjectSpaces == null ? null : getProjectSpaces,
                "getVariationDetails", getVariationDetails == null ? null : getVariationDetails,
                "getTransparent", getTransparent == null ? null : getTransparent, 
                "getElvozoLink", getElvozoLink == null ? null : getElvozoLink, 
                "getCollections", getCollections, "collectionId", collectionId,"popup","true" , "numOfReviews", numOfReviews
                , "layout", !StringUtils.isEmpty(layout) ? layout : null,
                "getSpaceProjects", LightboxDiscoveryTest.getVariantKey() ? YesNo.No : YesNo.Yes));

        String s = url.toString();
        // The two test checks are independent. When getSourceKey() is true, a second query holding
        // getSpaceProjects=Yes is concatenated onto the finished string, so the parameter can
        // appear twice.
        if (LightboxDiscoveryTest.getSourceKey()){
            s = s + UrlUtils.buildQuery("getSpaceProjects", YesNo.Yes);
        }
        return s;
    }

    /**
     * Sets eight of the extra-data flags to No and sizes thumbSize1 to thumbSize5 as ThumbSize100
     * through ThumbSize104, replacing the ThumbSize9_990 default. It leaves thumbSize6 null and
     * asks for transparent images.
     */
    public static GetSpaceRequest withDynamicImages(String id) {
        GetSpaceRequest req = new GetSpaceRequest();
        req.id = id;
        req.getRecommendation = YesNo.No;
        req.getProductReviews = YesNo.No;
        req.getImageTag = YesNo.No;
        req.getProjectSpaces = YesNo.No;
        req.getProductInSpaces = YesNo.No;
        req.getRelatedPPCAds = YesNo.No;
        req.getVariationDetails = YesNo.No;
        req.getQuestions = YesNo.No;
        req.thumbSize1 = ThumbSize.ThumbSize100;
        req.thumbSize2 = ThumbSize.ThumbSize101;
        req.thumbSize3 = ThumbSize.ThumbSize102;
        req.thumbSize4 = ThumbSize.ThumbSize103;
        req.thumbSize5 =ThumbSize.ThumbSize104;

        req.getTransparent = YesNo.Yes;
        return req;
    }

}
