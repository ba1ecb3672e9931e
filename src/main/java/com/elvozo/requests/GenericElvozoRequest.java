/*
 * Builds a request with no fixed endpoint name, letting the caller supply query data, body data
 * and the HTTP method as plain values. URL parameters come from getData and body parameters from
 * postData, each encoded one key at a time with buildQuery.
 */
package com.elvozo.requests;

import com.elvozo.utils.UrlUtils;

import java.util.Map;

public class GenericElvozoRequest extends BaseRequest<BaseResponse> {

    public String httpMethod;
    public Map<String, Object> postData;
    public Map<String, Object> getData;

    public GenericElvozoRequest() {
        super();
    }

    @Override
    public String buildUrlString() {
        String string = super.buildUrlString();
        if (getData != null) {
            for (String key : getData.keySet()) {
                // Entries are appended in the map's iteration order, so a HashMap gives no fixed
                // parameter order.
                string += UrlUtils.buildQuery(key, getData.get(key));
            }
        }
        return string;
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
        // Only a method equal to POST, ignoring case, makes this a POST; "post" is true, while
        // null or "GET" is false.
        return "POST".equalsIgnoreCase(httpMethod);
    }
}
