/* Stand-in for the obfuscated 3D renderer's BlurPass (Rajawali org.rajawali3d.postprocessing.passes.BlurPass). */
package org.c.h.b;

public class a_2 extends c_2 {
    /** Blur directions. */
    public enum a_3 { HORIZONTAL, VERTICAL }

    public a_2(a_3 direction, float radius, int width, int height) { }

    /** Uses these raw shader resources. */
    public void b(int vertexRes, int fragmentRes) { }
}
