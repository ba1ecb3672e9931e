/*
 * Formats lengths in centimeters and areas in square centimeters as metric or imperial text; the
 * one-argument overloads use the static unit set by setUnit. The DecimalFormat and StringBuffer
 * are static and shared by every call.
 */
package com.elvozo.utils;

import java.text.DecimalFormat;

import com.elvozo.utils.geom.Vector3;

public class LengthFormatter {

    /**
     * Always two decimals with at least one integer digit, so 0.5 becomes 0.50.
     */
    private static final DecimalFormat format = new DecimalFormat("#####0.00");
    private static final StringBuffer buffer = new StringBuffer();

    private static LengthUnit unit = LengthUnit.IMPERIAL;

    public static void setUnit(LengthUnit unit) {
        LengthFormatter.unit = unit;
    }

    public static enum LengthUnit {
        METRIC, IMPERIAL
    }

    /**
     * Appends the inch mark to each raw component whatever the current unit; no conversion is
     * applied, and null gives null.
     */
    public static String[] formatVector(Vector3 v) {
        if (v == null)
            return null;
        return new String[]{format.format(v.x) + "\"", //
                format.format(v.y) + "\"", //
                format.format(v.z) + "\"",};
    }

    public static String format(double length) {
        return format(length, unit);
    }

    public static String format(double length, LengthUnit lengthUnit) {
        switch (lengthUnit) {
            case METRIC:
                // Centimeters to meters: 250 gives 2.50m.
                return format.format(length / 100.0) + "m";
            default:
                return formatImperial(length);
        }
    }

    /**
     * Divides by 10000 for square meters or by 929.0304 (30.48 squared) for square feet: 18580.608
     * gives 20.
     */
    public static double toAreaUnits(double p, LengthUnit lengthUnit) {
        switch (lengthUnit) {
            case METRIC:
                return p / 10000.;
            default:
                return p / 929.0304;
        }
    }

    public static double toAreaUnits(double p) {
        return toAreaUnits(p, unit);
    }

    public static String formatArea(double p) {
        return formatArea(p, unit);
    }

    private static String formatArea(double p, LengthUnit lengthUnit) {
        double area = toAreaUnits(p, lengthUnit);
        switch (lengthUnit) {
            case METRIC:
                return format.format(area) + "m\u00B2";
            default:
                return format.format(area) + "ft\u00B2";
        }
    }

    /**
     * Format given value as imperial (i.e ft")
     *
     * @param cm value in centimeters
     * @return Formatted text
     */
    public static String formatImperial(double cm) {
        // Lengths under three feet are shown in inches only: 80 cm gives 2 feet here, reset to 0,
        // leaving 31.496 inches.
        int feet = (int) (cm / (30.48));
        if (feet < 3) {
            feet = 0;
        }
        double inches_d = (cm - (30.48 * feet)) / 2.54;
        int inches = (int) (inches_d);

        double rounded_inches = inches_d - inches;
        // The fraction shows as .5 only strictly between 0.25 and 0.75, otherwise as .0, so 0.8 is
        // not rounded up; 100 cm gives 3' 3.5".
        boolean half_inches = rounded_inches > 0.25 && rounded_inches < 0.75;
        buffer.setLength(0);
        if (feet > 0) {
            buffer.append(feet).append("'");
        }
        // With no feet, no whole inches and no half inch nothing is appended, so 0 cm gives an
        // empty string.
        if (inches > 0 || half_inches) {
            if (feet > 0) {
                buffer.append(" ");
            }
            buffer.append(inches);
            if (half_inches) {
                buffer.append(".5");
            } else {
                buffer.append(".0");
            }
            buffer.append("\"");
        }
        return buffer.toString();
    }

    public static double cmToInches(double f) {
        return f / 2.54;
    }
}
