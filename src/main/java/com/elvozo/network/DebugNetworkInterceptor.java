package com.elvozo.network;

import java.io.IOException;

import com.elvozo.utils.AppLog;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Debug builds: logs each request as it goes on the wire (with its headers) and the answer's code.
 */
public class DebugNetworkInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        AppLog.getLogger().debug2("Network", request.method() + " " + request.url() + "\n" + request.headers());
        Response response = chain.proceed(request);
        AppLog.getLogger().debug2("Network", response.code() + " " + request.url());
        return response;
    }
}
