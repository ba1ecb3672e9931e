/* Stand-in for the obfuscated 3D renderer's DirectionalLight (Rajawali org.rajawali3d.lights.DirectionalLight). */
package org.c.d;

public class b_2 extends org.c.a_2 {
    public b_2(double x, double y, double z) { }
}
