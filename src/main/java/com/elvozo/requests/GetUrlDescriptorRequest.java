/*
 * Asks the server to describe a URL, sending it as the url query parameter.
 */
package com.elvozo.requests;

import com.elvozo.utils.UrlUtils;

public class GetUrlDescriptorRequest extends BaseRequest<GetUrlDescriptorResponse> {
    public String url;

    public GetUrlDescriptorRequest() {
        super("getUrlDescriptor");
    }

    @Override
    public String buildUrlString() {
        // url must be non-null here; everything from the first # onward is dropped and stored back
        // into url, so a/b#c becomes a/b for this and later calls.
        if (url.contains("#")) {
            url = url.substring(0, url.indexOf("#"));
        }
        String suffix = UrlUtils.buildQuery("url", url);

        return super.buildUrlString() + "&" + suffix;
    }
}
