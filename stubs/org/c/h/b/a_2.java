/* Stand-in for the obfuscated 3D renderer's BlurPass (Rajawali org.rajawali3d.postprocessing.passes.BlurPass). */
package org.c.h.b;

public class a_2 extends c_2 {
    /** Blur directions. */
    public enum a_3 { HORIZONTAL, VERTICAL }

    private final a_3 direction;
    private int vertexShader;
    private int fragmentShader;

    public a_2(a_3 direction, float radius, int width, int height) { this.direction = direction; }

    /** Uses these raw shader resources. */
    public void b(int vertexRes, int fragmentRes) {
        vertexShader = vertexRes;
        fragmentShader = fragmentRes;
    }
}
