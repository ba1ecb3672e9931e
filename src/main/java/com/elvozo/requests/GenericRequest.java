/*
 * Sends a request to a full URL given by the caller instead of building one from the parent.
 * urlData becomes a query string after the URL, postData becomes the body, and httpMethod decides
 * between POST and GET.
 */
package com.elvozo.requests;

import com.elvozo.utils.UrlUtils;

import java.util.Map;

public class GenericRequest extends BaseRequest<BaseResponse> {

    public String url;

    public String httpMethod;
    public Map<String, Object> urlData;
    public Map<String, Object> postData;

    public boolean cache = false;

    public GenericRequest() {
    }

    @Override
    public String buildUrlString() {
        String retVal = url;
        // The question mark is added only when urlData has entries, so an empty map leaves the URL
        // unchanged.
        if (urlData != null && ! urlData.isEmpty()) {
            retVal += "?";
            for (String key : urlData.keySet()) {
                // Parameters follow the map's iteration order; url itself is taken as set and must
                // be set before this runs.
                retVal += UrlUtils.buildQuery(key, urlData.get(key));
            }
        }
        return retVal;
    }

    @Override
    public String buildPostString() {
        if (postData != null) {
            String query = "";
            for (String key : postData.keySet()) {
                query += UrlUtils.buildQuery(key, postData.get(key));
            }
            return query;
        }
        // With no postData the body is an empty string.
        return "";
    }

    @Override
    public boolean doPost() {
        // Only a method equal to POST, ignoring case, makes this a POST; null or any other value
        // means GET.
        return "POST".equalsIgnoreCase(httpMethod);
    }
}
