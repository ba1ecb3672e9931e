/*
 * Lazily builds one shared OkHttpClient and hands it out through an eagerly created singleton. The
 * first getClient call reads the timeouts, the optional network interceptor and the proxy
 * settings, then keeps the built client, so later changes to those settings do not reach it.
 */
package com.elvozo.app.network;

import com.elvozo.utils.BaseApplication;
import com.elvozo.utils.FileUtils;

import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Cache;
import okhttp3.Interceptor;

public class OkHttpClientProvider {

    private Cache cache;

    private static OkHttpClientProvider INSTANCE = new OkHttpClientProvider();

    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private OkHttpClient client;

    private OkHttpClientProvider() {
    }

    public static OkHttpClientProvider getInstance() {
        return INSTANCE;
    }

    /**
     * Synchronized so that concurrent first calls build only one client; after that, the null
     * check makes every call return the same instance.
     */
    public synchronized OkHttpClient getClient() {
        if (client == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder().
                    readTimeout(FileUtils.readTimeout, TimeUnit.MILLISECONDS).
                    writeTimeout(FileUtils.readTimeout, TimeUnit.MILLISECONDS).
                    connectTimeout(FileUtils.connectTimeout, TimeUnit.MILLISECONDS);

            // add intercepeters
			Interceptor interceptor = BaseApplication.getInstance().getHttpClient();
			// The interceptor is optional: a null from the application leaves the client without a
			// network interceptor.
			if (interceptor != null) {
				builder.addNetworkInterceptor(interceptor);
			}

            if (FileUtils.enabled) {
                InetSocketAddress proxyAddr = new InetSocketAddress(FileUtils.host, FileUtils.port);
                Proxy proxy = new Proxy(Proxy.Type.HTTP, proxyAddr);
                builder.proxy(proxy);
            }

            if (cache != null) {
                builder.cache(cache);
            }
            client = builder.build();
        }
        return client;
    }

}
