/* Stand-in for the obfuscated 3D renderer's MathUtil (Rajawali org.rajawali3d.math.MathUtil). */
package org.c.g;

public final class a_2 {
    private a_2() { }

    /** Radians to degrees. */
    public static double b(double radians) { return Math.toDegrees(radians); }
}
