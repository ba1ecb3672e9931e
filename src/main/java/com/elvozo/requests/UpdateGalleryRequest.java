/*
 * Request for updateGallery, sent as a POST with most gallery fields in the URL and only
 * orderstring in the body. One request carries an action plus whichever of the title, description,
 * destination, privacy, keywords and item list fields that action uses. Unset fields are passed to
 * buildQuery as null.
 */
package com.elvozo.requests;

import com.elvozo.domain.Privacy;
import com.elvozo.domain.UpdateGalleryAction;
import com.elvozo.utils.StringUtils;
import com.elvozo.utils.UrlUtils;

import java.util.ArrayList;

public class UpdateGalleryRequest extends BaseRequest<UpdateGalleryResponse> {

	public UpdateGalleryRequest() {
		super("updateGallery");
	}

	@Override
	public String buildUrlString() {
		// action and galleryPrivacy go through getId() only when non-null. itemIdList is joined
		// with commas, so [a, b] becomes "a,b". The key cagtegory is sent spelled the same as the
		// field.
		return super.buildUrlString() + "&" + UrlUtils.buildQuery("gid", gid, "action", action == null ? null : action.getId(), "title", title, "subTitle", subTitle, "desc", desc,
				"destGid", destGid, "cagtegory", cagtegory, "sid", sid, "comments", comments, "galleryPrivacy", galleryPrivacy != null ? galleryPrivacy.getId() : null, "keywords",
				keywords, "itemIdList", StringUtils.join(itemIdList, ","));
	}

	@Override
	public String buildPostString() {
		// Only orderstring goes in the POST body.
		return UrlUtils.buildQuery("orderstring", orderstring);
	}

	@Override
	public boolean doPost() {
		return true;
	}

	public String gid;
	public UpdateGalleryAction action;
	public String title;
	public String subTitle;
	public String desc;
	public String destGid;
	public String cagtegory;
	public String sid;
	public String comments;
	public Privacy galleryPrivacy;
	public String keywords;
	public String orderstring;
	public ArrayList<String> itemIdList;
}
