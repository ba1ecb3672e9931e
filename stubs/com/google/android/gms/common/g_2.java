// Stand-in for GooglePlayServicesRepairableException under its obfuscated name.
package com.google.android.gms.common;

/**
 * Stand-in for GooglePlayServicesRepairableException under its obfuscated name.
 */
public class g_2 extends Exception {
    public g_2(String message) {
        super(message);
    }
}
