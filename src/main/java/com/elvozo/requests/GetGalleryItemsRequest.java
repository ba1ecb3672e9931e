/*
 * Builds the getGalleryItems query for one gallery on top of size-based paging. The action is sent
 * by its id, and the objectTypes list is collapsed into one comma-separated parameter.
 */
package com.elvozo.requests;

import com.elvozo.app.BaseElvozoApplication;
import com.elvozo.domain.GalleryItemAction;
import com.elvozo.domain.YesNo;
import com.elvozo.thumbs.ThumbSize;
import com.elvozo.utils.StringUtils;
import com.elvozo.utils.UrlUtils;

import java.util.ArrayList;

public class GetGalleryItemsRequest extends SizeBasedPaginatedElvozoRequest<GetGalleryItemsResponse> {

	public GetGalleryItemsRequest() {
		super("getGalleryItems");
	}

	@Override
	public String buildUrlString() {
		String url = super.buildUrlString() + "&";
		return url + UrlUtils.buildQuery("gid", gid,
				"getElvozoLink", getElvozoLink,
				"action", action != null ? action.getId() : null,
				"query", query,
				"objectTypes", objectTypes != null ? StringUtils.join(objectTypes, ",") : null,
				"thumbSize1", thumbSize1 == null ? null : thumbSize1.getId(),
				"thumbSize2", thumbSize2 == null ? null : thumbSize2.getId());
	}

	public String gid;
	/**
	 * Defaults send getElvozoLink as Yes, with grid and small thumb sizes.
	 */
	public YesNo getElvozoLink = YesNo.Yes;
	public GalleryItemAction action;
	/**
	 * Joined with commas by StringUtils.join, so a list holding a and b is sent as a,b. A null
	 * list is passed as null.
	 */
	public ArrayList<String> objectTypes;
	public String query;
	public ThumbSize thumbSize1 = BaseElvozoApplication.gridThumbSize;
	public ThumbSize thumbSize2 = BaseElvozoApplication.smallThumbSize;
}
