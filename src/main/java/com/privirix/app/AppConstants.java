/*
 * Holds one shared Integer constant whose value is zero.
 */
package com.privirix.app;

public final class AppConstants {
    public static final Integer DEFAULT_VALUE = 0;

}
