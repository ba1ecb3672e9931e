/* Stand-in for the obfuscated 3D renderer's Cube primitive (Rajawali org.rajawali3d.primitives.Cube): its corner vertices. */
package org.c.i;

public class a_2 extends org.c.d_2 {
    public a_2(float size) {
        float h = size / 2;
        float[] v = new float[24];
        for (int i = 0; i < 8; i++) {
            v[i * 3] = (i & 1) == 0 ? -h : h;
            v[i * 3 + 1] = (i & 2) == 0 ? -h : h;
            v[i * 3 + 2] = (i & 4) == 0 ? -h : h;
        }
        a(v, null, null, null, null, false);
    }
}
