/*
 * Builds an addToGallery call by appending many optional query parameters to the parent's URL
 * after an ampersand. Enum-like action and privacy values are sent through getId, YesNo values are
 * handed to buildQuery as objects, and the list of gallery item ids is joined with commas. The
 * same request shape is used for different gallery operations, chosen by which fields the caller
 * fills.
 */
package com.elvozo.requests;

import com.elvozo.domain.AddToGalleryAction;
import com.elvozo.domain.Privacy;
import com.elvozo.domain.YesNo;
import com.elvozo.utils.StringUtils;
import com.elvozo.utils.UrlUtils;

import java.util.List;

public class AddToGalleryRequest extends BaseRequest<AddToGalleryResponse> {
	public String id;
	public String gid;
	public AddToGalleryAction action;
	public String galleryTitle;
	public String galleryDesc;
	public String comments;
	public Privacy privacy;
	public Privacy galleryPrivacy;
	public YesNo forum;
	public String keywords;
	public YesNo returnSharedUsers;
	/**
	 * Sent as one comma-separated galleryItemIds value, for example ["1","2"] becomes "1,2".
	 */
	public List<String> galleryItemIds;
	public YesNo showContactProForTest;
	
	/**
	 * These three fields are appended last and name a target object and a gallery item directly.
	 */
	public String objectType;
	public String objectId;
	public String galleryItemId;

	public AddToGalleryRequest() {
		super("addToGallery");
	}

	@Override
	public String buildUrlString() {
		StringBuilder builder = new StringBuilder();
		builder.append(super.buildUrlString());
		builder.append("&");
        // Parameter order in the query follows the order of the name/value pairs listed here; each
        // enum with getId is null-guarded so unset values reach buildQuery as null.
        builder.append(UrlUtils.buildQuery(
        		"id", id, 
        		"gid", gid, 
        		"galleryItemIds", StringUtils.join(galleryItemIds, ","), 
        		"action", action == null ? null : action.getId(), 
        		"galleryTitle", galleryTitle, 
        		"galleryDesc", galleryDesc, 
        		"comments", comments,
        		"returnSharedUsers", returnSharedUsers,
        		"privacy", privacy == null ? null : privacy.getId(), 
        		"galleryPrivacy", galleryPrivacy == null ? null : galleryPrivacy.getId(),
        		"forum", forum,
        		"keywords", keywords,
        		"showContactProForTest",showContactProForTest,
        		"objectType",objectType,
        		"objectId",objectId,
        		"galleryItemId",galleryItemId
        		));
		return builder.toString();
	}
}
