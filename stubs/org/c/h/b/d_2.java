/* Stand-in for the obfuscated 3D renderer's RenderPass (Rajawali org.rajawali3d.postprocessing.passes.RenderPass). */
package org.c.h.b;

public class d_2 extends c_2 {
    public d_2(org.c.k.b_2 scene, org.c.c.a_2 camera, int clearColor) { }
}
