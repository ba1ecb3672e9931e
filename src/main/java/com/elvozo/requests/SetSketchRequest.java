/*
 * Builds the setSketch call as a POST. The form body carries the operation id, sketch, house and
 * gallery ids, revision, sketch data, comment, space fields, flags and privacy. The URL carries
 * the getProducts and productTransparent flags and the product, space and main thumbnail sizes.
 * When written as multipart, the superclass parts plus the data field are sent.
 */
package com.elvozo.requests;

import com.elvozo.thumbs.ThumbSize;
import com.elvozo.domain.AddUpdateDeleteAction;
import com.elvozo.domain.YesNo;
import com.elvozo.utils.UrlUtils;

import okhttp3.MultipartBody;

public class SetSketchRequest extends BaseRequest<SetSketchResponse> {

    /**
     * public comment
     */
    public static final int COMMENT_PUBLIC = 0;
    /**
     * private comment
     */
    public static final int COMMENT_PRIVATE = 1;
    public String sketchId;
    public AddUpdateDeleteAction operation;
    public String comment;
    public YesNo newSpace;
    public String spaceImageId;
    public String data;
    public String houseId;
    public String galleryId;
    /**
     * Defaults to Yes rather than null, so every body built carries a value here unless a caller
     * changes it.
     */
    public YesNo updatePreview = YesNo.Yes;
    /**
     * Boxed so that it can stay null when no revision is set.
     */
    public Integer revision;
    public YesNo getSketch;
    public YesNo getSpaces;
    public YesNo getProducts;
    public YesNo productTransparent;
    public ThumbSize productThumbSize1;
    public ThumbSize productThumbSize2;
    public ThumbSize productThumbSize3;
    public ThumbSize productThumbSize4;
    public ThumbSize productThumbSize5;
    public ThumbSize productThumbSize6;
    public ThumbSize spaceThumbSize1;
    public ThumbSize spaceThumbSize2;
    public ThumbSize spaceThumbSize3;
    public ThumbSize spaceThumbSize4;
    public ThumbSize spaceThumbSize5;
    public ThumbSize spaceThumbSize6;
    public ThumbSize thumbSize1;
    /**
     * Sent as a plain int; 0 is the default and equals COMMENT_PUBLIC, while COMMENT_PRIVATE is 1.
     */
    public int privacy;

    public SetSketchRequest() {
        super("setSketch");
    }

    @Override
    public String buildPostString() {
        // Only operation is converted to its id here. The YesNo flags and revision are passed to
        // buildQuery as objects, and product options and thumbnail sizes are left to the URL.
        return UrlUtils.buildQuery("operation", operation == null ? null : operation.getId(),
                "sketchId", sketchId,
                "houseId", houseId,
                "galleryId", galleryId,
                "revision", revision,
                "updatePreview", updatePreview,
                "data", data,
                "comment", comment,
                "newSpace", newSpace,
                "spaceImageId", spaceImageId,
                "getSketch", getSketch,
                "getSpaces", getSpaces,
                "privacy", privacy
        );
    }

    @Override
    public void writeMultipart(MultipartBody.Builder builder) {
        super.writeMultipart(builder);
        // data is added as its own part after the superclass parts, so the sketch payload is
        // present in the multipart body as well as the form body.
        writeParam("data", data, builder);
    }

    @Override
    public boolean doPost() {
        return true;
    }

    @Override
    public String buildUrlString() {
        // The null tests on getProducts and productTransparent pass the value through unchanged
        // either way. Each ThumbSize becomes its id, or null when unset.
        return super.buildUrlString() + "&" + UrlUtils.buildQuery("getProducts", getProducts == null ? null : getProducts,
                "productTransparent", productTransparent == null ? null : productTransparent,
                "productThumbSize1", productThumbSize1 == null ? null : productThumbSize1.getId(),
                "productThumbSize2", productThumbSize2 == null ? null : productThumbSize2.getId(),
                "productThumbSize3", productThumbSize3 == null ? null : productThumbSize3.getId(),
                "productThumbSize4", productThumbSize4 == null ? null : productThumbSize4.getId(),
                "productThumbSize5", productThumbSize5 == null ? null : productThumbSize5.getId(),
                "productThumbSize6", productThumbSize6 == null ? null : productThumbSize6.getId(),
                "spaceThumbSize1", spaceThumbSize1 == null ? null : spaceThumbSize1.getId(),
                "spaceThumbSize2", spaceThumbSize2 == null ? null : spaceThumbSize2.getId(),
                "spaceThumbSize3", spaceThumbSize3 == null ? null : spaceThumbSize3.getId(),
                "spaceThumbSize4", spaceThumbSize4 == null ? null : spaceThumbSize4.getId(),
                "spaceThumbSize5", spaceThumbSize5 == null ? null : spaceThumbSize5.getId(),
                "spaceThumbSize6", spaceThumbSize6 == null ? null : spaceThumbSize6.getId(),
                "thumbSize1", thumbSize1 == null ? null : thumbSize1.getId()
        );
    }
}
