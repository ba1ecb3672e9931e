/*
 * Multipart POST for updateShopReview. productReview, spaceId and orderId go in the URL, while the
 * rating, text, four image files and four image-removal values go in the form parts. The base
 * parts are written first, then the plain values, then the files.
 */
package com.elvozo.requests;

import com.elvozo.utils.UrlUtils;

import okhttp3.MultipartBody;

public class UpdateShopReviewRequest extends BaseRequest<UpdateShopReviewResponse> {

	public UpdateShopReviewRequest() {
		super("updateShopReview");
	}

	@Override
	public String buildUrlString() {
		// productReview is an int, so a request where it is never set sends 0 here.
		return super.buildUrlString() + "&" + UrlUtils.buildQuery("productReview", productReview, "spaceId", spaceId, "orderId", orderId);
	}

	public String spaceId;
	public int productReview;
	public String orderId;
	public int rating;
	public String body;
	public String title;
	public String image1;
	public String image2;
	public String image3;
	public String image4;
	public String removeImage1;
	public String removeImage2;
	public String removeImage3;
	public String removeImage4;

	@Override
	public void writeMultipart(MultipartBody.Builder builder) {
		super.writeMultipart(builder);
		writeParam("rating", rating, builder);
		writeParam("body", body, builder);
		// The title is sent only when productReview is 1; any other value writes null in its
		// place. For example, productReview 0 drops a title that was set.
		writeParam("title", productReview == 1 ? title : null, builder);
		writeParam("removeImage1", removeImage1, builder);
		writeParam("removeImage2", removeImage2, builder);
		writeParam("removeImage3", removeImage3, builder);
		writeParam("removeImage4", removeImage4, builder);
		// Image slots use writeFile rather than writeParam, so image1 to image4 go as file parts.
		writeFile("image1", image1, builder);
		writeFile("image2", image2, builder);
		writeFile("image3", image3, builder);
		writeFile("image4", image4, builder);
	}

	@Override
	public boolean doMultipart() {
		return true;
	}

	@Override
	public boolean doPost() {
		return true;
	}
}
