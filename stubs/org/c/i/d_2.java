/* Stand-in for the obfuscated 3D renderer's ScreenQuad (Rajawali org.rajawali3d.primitives.ScreenQuad). */
package org.c.i;

public class d_2 extends org.c.d_2 {
    public d_2() {
        a(new float[] {-.5f, -.5f, 0, .5f, -.5f, 0, .5f, .5f, 0, -.5f, .5f, 0}, null, null, null, new int[] {0, 1, 2, 0, 2, 3}, false);
    }
}
