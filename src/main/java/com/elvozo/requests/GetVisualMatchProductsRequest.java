/*
 * Posts a visual-match query: the URL carries the crop box, imageId, tag flag and a fixed
 * thumbnail size, and when an image path is set the body becomes multipart with that file attached
 * as image1.
 */
package com.elvozo.requests;

import com.elvozo.domain.YesNo;
import com.elvozo.thumbs.ThumbSize;
import com.elvozo.utils.UrlUtils;

import okhttp3.MultipartBody;

public class GetVisualMatchProductsRequest extends SizeBasedPaginatedElvozoRequest<GetVisualMatchProductsResponse> {
    public String image;
    public String imageId;
    public YesNo getVisualMatchTag = YesNo.Yes;
    /**
     * Box values are boxed Floats, so each can stay null when unset.
     */
    public Float boxX;
    public Float boxY;
    public Float boxWidth;
    public Float boxHeight;

    public GetVisualMatchProductsRequest() {
        super("getVisualMatchProducts");
    }

    @Override
    public String buildUrlString() {
        String suffix = UrlUtils.buildQuery("getVisualMatchTag", getVisualMatchTag, "boxX", boxX, "boxY", boxY, "boxWidth", boxWidth,
                "boxHeight", boxHeight, "imageId", imageId, "thumbSize1", ThumbSize.ThumbSize3_320.getId());

        return super.buildUrlString() + "&" + suffix;
    }

    @Override
    public boolean doMultipart() {
        // With no image, doMultipart is false while doPost stays true.
        return image != null;
    }

    @Override
    public boolean doPost() {
        return true;
    }

    @Override
    public void writeMultipart(MultipartBody.Builder builder) {
        // Base parts are written first, then the image file under the part name image1.
        super.writeMultipart(builder);
        writeFile("image1", image, builder);
    }
}
