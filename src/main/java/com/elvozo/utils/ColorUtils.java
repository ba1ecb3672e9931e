package com.elvozo.utils;

/**
 * ARGB colours as the sketch JSON writes them: "#AARRGGBB" (a six-digit "#RRGGBB" reads as opaque).
 */
public class ColorUtils {

    public static String toColorString(int color) {
        return String.format("#%08X", color);
    }

    public static int parseColor(String text) {
        String hex = text.startsWith("#") ? text.substring(1) : text;
        long value = Long.parseLong(hex, 16);
        if (hex.length() == 6) {
            value |= 0xFF000000L;
        } else if (hex.length() != 8) {
            throw new IllegalArgumentException("Unknown color " + text);
        }
        return (int) value;
    }
}
