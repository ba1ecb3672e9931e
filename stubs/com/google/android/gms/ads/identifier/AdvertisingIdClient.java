// Stand-in for Play Services' AdvertisingIdClient (play-services-ads-identifier, not served).
package com.google.android.gms.ads.identifier;

import android.content.Context;

import com.google.android.gms.common.h_2;

/**
 * Stand-in for Play Services' AdvertisingIdClient (play-services-ads-identifier, an ads service,
 * not served): this device has no Google Play services, so asking for the id fails the way the
 * real client does there (GooglePlayServicesNotAvailableException, obfuscated h_2).
 */
public class AdvertisingIdClient {

    public static Info getAdvertisingIdInfo(Context context) throws java.io.IOException, IllegalStateException, h_2, com.google.android.gms.common.g_2 {
        throw new h_2(1);
    }

    public static final class Info {
        private final String id;

        public Info(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }
}
