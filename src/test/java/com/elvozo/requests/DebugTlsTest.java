package com.elvozo.requests;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class DebugTlsTest {
    @Rule
    public ApiStandIn api = new ApiStandIn();

    @Test
    public void t() throws Exception {
        System.out.println("DBG host=" + api.app.getServerConfig().getApiHost() + " ts=" + System.getProperty("javax.net.ssl.trustStore") + " proxy=" + com.elvozo.utils.FileUtils.enabled);
        GetSpaceRequest r = new GetSpaceRequest();
        r.id = "2001";
        System.out.println("DBG url=" + r.buildUrlString());
        okhttp3.OkHttpClient c = new okhttp3.OkHttpClient();
        try {
            System.out.println("DBG new " + c.newCall(new okhttp3.Request.Builder().url(r.buildUrlString()).build()).execute().code());
        } catch (Exception e) { System.out.println("DBG fail new " + e); }
        System.out.println("DBG files " + java.util.Arrays.toString(com.elvozo.stub.api.ApiStubServer.trustStore().getParentFile().list()));
        c = com.elvozo.app.network.OkHttpClientProvider.getInstance().getClient();
        try {
            System.out.println("DBG " + c.newCall(new okhttp3.Request.Builder().url(r.buildUrlString()).build()).execute().code());
        } catch (Exception e) { System.out.println("DBG fail " + e); }
    }
}
