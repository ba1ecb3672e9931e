/*
 * Request for the welcomeToElvozo and manageFollowTopics calls, whose transport follows the
 * fields. A non-null data makes it a POST with step and data in the body, and a non-empty image
 * makes it multipart. urlString then picks which parameters also go in the URL, based on doPost
 * and updateStyles.
 */
package com.elvozo.requests;

import com.elvozo.domain.YesNo;
import com.elvozo.thumbs.ThumbSize;
import com.elvozo.utils.StringUtils;
import com.elvozo.utils.UrlUtils;

import okhttp3.MultipartBody;

public class WelcomeToElvozoRequest extends BaseRequest<WelcomeToElvozoResponse> {

	/**
	 * The default step lists three steps in one comma-separated string; callers may replace it.
	 */
	public String step = "savePersonal,saveProject,saveStyle";
	public YesNo skip;

	public final static String WELCOME_TO_ELVOZO = "welcomeToElvozo";
	public final static String MANAGE_FOLLOW_TOPICS = "manageFollowTopics";
	public final static String FOLLOW = "follow";
	public final static String LOAD_CONFIGURE = "loadConfigure";

	public WelcomeToElvozoRequest() {
		super(WELCOME_TO_ELVOZO);
	}

	/**
	 * With updateStyles true, the action is manageFollowTopics and op starts as loadConfigure.
	 * With false, it matches the no-argument constructor.
	 */
	public WelcomeToElvozoRequest(boolean updateStyles) {
		super(updateStyles ? MANAGE_FOLLOW_TOPICS : WELCOME_TO_ELVOZO);
		this.updateStyles = updateStyles;
		if (updateStyles)
			op = LOAD_CONFIGURE;
	}

	private boolean updateStyles;

	@Override
	public String buildUrlString() {
		return super.buildUrlString() + urlString();
	}

	/**
	 * There are four cases. A POST with updateStyles adds only op, and a POST without it adds
	 * nothing because step and data are in the body. A GET with updateStyles adds thumbSize1 and
	 * op, and a plain GET adds step, skip and thumbSize1. For example, new
	 * WelcomeToElvozoRequest() with data null sends step, skip and the id of ThumbSize9_990.
	 */
	private String urlString() {
		if (doPost()) {
			if (updateStyles) {
				return "&" + UrlUtils.buildQuery("op", op);
			}
			return "";
		} else {
			if (updateStyles) {
				return "&" + UrlUtils.buildQuery("thumbSize1", thumbSize1 != null ? thumbSize1.getId() : null, "op", op);
			}
			return "&" + UrlUtils.buildQuery("step", step, "skip", skip, "thumbSize1", thumbSize1 != null ? thumbSize1.getId() : null);
		}
	}

	public String data;

	@Override
	public boolean doPost() {
		// Setting data is what switches the request from GET to POST.
		return data != null;
	}

	@Override
	public String buildPostString() {
		return UrlUtils.buildQuery("step", step, "data", data);
	}

	@Override
	public boolean doMultipart() {
		return StringUtils.isNotEmpty(image);
	}

	public String op;

	@Override
	public void writeMultipart(MultipartBody.Builder builder) {
		super.writeMultipart(builder);
		writeParam("step", step, builder);
		writeParam("thumbSize1", thumbSize1, builder);
		writeParam("data", data, builder);
		writeFile("image", image, builder);
	}

	/**
	 * Defaults to ThumbSize9_990, so GET URLs carry its id unless it is set to null.
	 */
	public ThumbSize thumbSize1 = ThumbSize.ThumbSize9_990;
	public String image;

}
