/*
 * Base for GraphQL calls: the query name selects the operation, and its signature comes either
 * from the bundled gql.json asset or from the caller. Both travel in the URL together with the
 * platform code and app version. Every such request is sent as POST with a JSON content type, and
 * its body holds only what subclasses add in buildPostJsonParams. getMethod returns the query
 * name, since these constructors leave the inherited method field unset.
 */
package com.elvozo.requests.graphql;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elvozo.app.BaseElvozoApplication;
import com.elvozo.requests.BaseRequest;
import com.elvozo.requests.BaseResponse;
import com.elvozo.utils.FileUtils;
import com.elvozo.utils.JsonUtils;
import com.elvozo.utils.UrlUtils;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONObject;

public class GraphQLRequest<R extends BaseResponse> extends BaseRequest<R> {
    public String query;
    public String signature;
    public static final String GQL_JSON = "gql.json";
    public static final int ANDROID_PLATFORM = 1;

    public GraphQLRequest(String query) {
        this.query = query;
        this.signature = lookupSignature(query);
    }

    public GraphQLRequest(String query, String signature) {
        this.query = query;
        this.signature = signature;
    }

    @Override
    public void addHeaders(Request.Builder builder, StringBuffer log) {
        super.addHeaders(builder, log);
        addHeader(builder, log, "Content-Type", "application/json");
    }

    // Query signatures are read from the bundled gql.json asset, keyed by query name.
    public static String lookupSignature(String query) {
        // Reads and parses the whole asset on every call; an unknown query name or an IOException
        // yields a null signature.
        Gson gson = JsonUtils.gson();
        Type type = new TypeToken<Map<String, String>>() {
        }.getType();
        try {
            Map<String, String> map = gson.fromJson(FileUtils.readString(BaseElvozoApplication.getInstance2().openAsset(GQL_JSON)), type);
            return map.get(query);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return null;
    }

    @Override
    public String buildUrlString() {
        String serverUrl = useSSL() ? "https://" : "http://";
        serverUrl += baseUrl();
        String query = UrlUtils.buildQuery("query", this.query, "signature", this.signature, "platform", ANDROID_PLATFORM, "release", BaseElvozoApplication.getInstance2().getAppVersion());
        return serverUrl + "?" + query;
    }

    /**
     * Two specific API hosts map to their own GraphQL hosts; any other host uses the default.
     */
    private String baseUrl() {
        if (BaseElvozoApplication.getInstance2().getServerConfig().getApiHost().equals("api.test.example/api")) {
            return "www.test.example/graphql";
        }
        if (BaseElvozoApplication.getInstance2().getServerConfig().getApiHost().equals("api.staging.example/api")) {
            return "www.staging.example/graphql";
        }
        return "www.service.example/graphql";
    }

    @Override
    public final String buildPostString() {
        JSONObject json = new JSONObject();
        buildPostJsonParams(json);
        if (json.length() > 0) {
            return json.toString();
        }
        return null;

    }

    public void buildPostJsonParams(JSONObject parent) {

    }

    @Override
    public boolean doPost() {
        return true;
    }

    @Override
    public String getMethod() {
        return query;
    }
}
