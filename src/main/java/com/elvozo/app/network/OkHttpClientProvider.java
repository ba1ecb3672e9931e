package com.elvozo.app.network;

import com.elvozo.utils.BaseApplication;
import com.elvozo.utils.FileUtils;

import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.c_2;
import okhttp3.v;

public class OkHttpClientProvider {

    private c_2 cache;

    private static OkHttpClientProvider INSTANCE = new OkHttpClientProvider();

    public static final MediaType JSON = MediaType.a("application/json; charset=utf-8");

    private OkHttpClient client;

    private OkHttpClientProvider() {
    }

    public static OkHttpClientProvider getInstance() {
        return INSTANCE;
    }

    /**
     * Builds the client once under the lock and reuses it, so timeout, proxy or cache changes made
     * after the first call never reach it.
     */
    public synchronized OkHttpClient getClient() {
        if (client == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder().
                    b(FileUtils.readTimeout, TimeUnit.MILLISECONDS).
                    c(FileUtils.readTimeout, TimeUnit.MILLISECONDS).
                    a(FileUtils.connectTimeout, TimeUnit.MILLISECONDS);

            // add intercepeters
			v interceptor = BaseApplication.getInstance().getHttpClient();
			// The interceptor is optional; a null one is skipped.
			if (interceptor != null) {
				builder.b(interceptor);
			}

            // Traffic goes through an HTTP proxy only when enabled, using the host and port read
            // at build time.
            if (FileUtils.enabled) {
                InetSocketAddress proxyAddr = new InetSocketAddress(FileUtils.host, FileUtils.port);
                Proxy proxy = new Proxy(Proxy.Type.HTTP, proxyAddr);
                builder.proxy(proxy);
            }

            if (cache != null) {
                builder.a(cache);
            }
            client = builder.a();
        }
        return client;
    }

}
