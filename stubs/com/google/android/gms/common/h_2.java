// Stand-in for GooglePlayServicesNotAvailableException under its obfuscated name.
package com.google.android.gms.common;

/**
 * Stand-in for GooglePlayServicesNotAvailableException under its obfuscated name.
 */
public class h_2 extends Exception {
    public h_2(int errorCode) {
        super("Google Play services not available: " + errorCode);
    }
}
