/* Stand-in for the obfuscated 3D renderer's DirectionalLight (Rajawali org.rajawali3d.lights.DirectionalLight). */
package org.c.d;

public class b_2 extends org.c.a_2 {
    private final org.c.g.a.b_2 direction;

    public b_2(double x, double y, double z) { direction = new org.c.g.a.b_2(x, y, z); }
}
