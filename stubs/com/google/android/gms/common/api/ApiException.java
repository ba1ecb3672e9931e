// Stand-in for Play Services' ApiException (not served).
package com.google.android.gms.common.api;

/**
 * Stand-in for Play Services' ApiException (com.google.android.gms:play-services-base, not served).
 */
public class ApiException extends Exception {
    public ApiException(String message) {
        super(message);
    }
}
