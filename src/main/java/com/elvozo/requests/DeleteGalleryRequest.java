/*
 * Builds a deleteGallery call that appends the gallery id to the parent's URL after an ampersand.
 */
package com.elvozo.requests;

import com.elvozo.utils.UrlUtils;

public class DeleteGalleryRequest extends BaseRequest<DeleteGalleryResponse> {
    public String id;

    public DeleteGalleryRequest() {
        super("deleteGallery");
    }

    @Override
    public String buildUrlString() {
        return super.buildUrlString() + "&" + UrlUtils.buildQuery("id", id);
    }
}
