package com.elvozo.utils;

/**
 * Measuring: the unit systems a measurement is shown in.
 */
public class MeasurementsUtils {
    public enum Units {
        IMPERIAL, METRIC
    }
}
