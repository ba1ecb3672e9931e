/*
 * Describes a "getSketch" call whose public fields, set by the caller or by byId, become query
 * parameters after the URL prefix that BaseRequest builds. The YesNo flags are passed to
 * UrlUtils.buildQuery as objects, while the thumb sizes are passed as their ids. Unset fields
 * reach buildQuery as null.
 */
package com.elvozo.requests;

import com.elvozo.domain.YesNo;
import com.elvozo.thumbs.ThumbSize;
import com.elvozo.utils.UrlUtils;

public class GetSketchRequest extends BaseRequest<GetSketchResponse> {

	public String sketchId;

	public YesNo getSpaces;

	public YesNo getProducts;

	public YesNo productTransparent;

	public ThumbSize spaceThumbSize1;

	public ThumbSize spaceThumbSize2;

	public ThumbSize spaceThumbSize3;

	public ThumbSize spaceThumbSize4;

	public ThumbSize spaceThumbSize5;

	public ThumbSize spaceThumbSize6;

	public ThumbSize productThumbSize1;

	public ThumbSize productThumbSize2;

	public ThumbSize productThumbSize3;

	public ThumbSize productThumbSize4;

	public ThumbSize productThumbSize5;

	public ThumbSize productThumbSize6;

	public ThumbSize thumbSize1;

	public GetSketchRequest() {
		// The action name goes to BaseRequest, whose buildUrlString output forms the start of the
		// URL built below.
		super("getSketch");
	}

	@Override
	public String buildUrlString() {
		StringBuilder url = new StringBuilder();
		url.append(super.buildUrlString());
		// Joins the base part to this request's query and is appended even when every field below
		// is null.
		url.append("&");
		// Arguments alternate between parameter name and value. The null checks on thumb sizes
		// keep getId() from being called on an unset size. YesNo values are handed over unchanged.
		url.append(UrlUtils.buildQuery("sketchId", sketchId, "getSpaces", getSpaces == null ? null : getSpaces,
				"getProducts", getProducts == null ? null : getProducts, "productTransparent",
				productTransparent == null ? null : productTransparent

		, "spaceThumbSize1", spaceThumbSize1 == null ? null : spaceThumbSize1.getId(), "spaceThumbSize2",
				spaceThumbSize2 == null ? null : spaceThumbSize2.getId(), "spaceThumbSize3",
				spaceThumbSize3 == null ? null : spaceThumbSize3.getId(), "spaceThumbSize4",
				spaceThumbSize4 == null ? null : spaceThumbSize4.getId(), "spaceThumbSize5",
				spaceThumbSize5 == null ? null : spaceThumbSize5.getId(), "spaceThumbSize6",
				spaceThumbSize6 == null ? null : spaceThumbSize6.getId()

		, "productThumbSize1", productThumbSize1 == null ? null : productThumbSize1.getId(), "productThumbSize2",
				productThumbSize2 == null ? null : productThumbSize2.getId(), "productThumbSize3",
				productThumbSize3 == null ? null : productThumbSize3.getId(), "productThumbSize4",
				productThumbSize4 == null ? null : productThumbSize4.getId(), "productThumbSize5",
				productThumbSize5 == null ? null : productThumbSize5.getId(), "productThumbSize6",
				productThumbSize6 == null ? null : productThumbSize6.getId(), "thumbSize1",
				thumbSize1 == null ? null : thumbSize1.getId()));
		return url.toString();
	}

	/**
	 * Sets only sketchId, so every flag and thumb size stays null unless the caller fills it in
	 * afterwards.
	 */
	public static GetSketchRequest byId(String sketchId) {
		GetSketchRequest req = new GetSketchRequest();
		req.sketchId = sketchId;
		return req;
	}
}
