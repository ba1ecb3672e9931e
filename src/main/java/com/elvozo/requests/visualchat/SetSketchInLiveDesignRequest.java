/*
 * Places a gallery sketch into a live design session by appending sessionId, galleryId and
 * sketchId to the parent's URL under the name setSketchInLiveDesignSession.
 */
package com.elvozo.requests.visualchat;

import com.elvozo.requests.BaseRequest;
import com.elvozo.utils.UrlUtils;

public class SetSketchInLiveDesignRequest extends BaseRequest<SetSketchInLiveDesignResponse> {

    private String sessionId;

    private String galleryId;

    private String sketchId;

    public SetSketchInLiveDesignRequest(String sessionId, String galleryId, String sketchId) {
        super("setSketchInLiveDesignSession");
        this.sessionId = sessionId;
        this.galleryId = galleryId;
        this.sketchId = sketchId;
    }

    @Override
    public String buildUrlString() {
        // The three pairs follow a '&' after the parent URL in the order session, gallery, sketch.
        return super.buildUrlString() + "&" + UrlUtils.buildQuery("sessionId", sessionId, "galleryId", galleryId, "sketchId", sketchId);
    }
}
