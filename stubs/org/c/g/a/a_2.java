/* Stand-in for the obfuscated 3D renderer's Vector2 (Rajawali org.rajawali3d.math.vector.Vector2). */
package org.c.g.a;

public class a_2 {
    private double x;
    private double y;

    public a_2(double x, double y) { this.x = x; this.y = y; }

    public double a() { return x; }

    public double b() { return y; }
}
