/*
 * Stand-in for the obfuscated 3D renderer's Material (Rajawali org.rajawali3d.materials.Material):
 * shaders and its textures, kept for real; colour and lighting flags are not kept; nothing is compiled on a GPU.
 */
package org.c.f;

import java.util.ArrayList;

public class b_2 {
    /** The vertex shader. */
    protected org.c.f.c.e_2 h;
    protected org.c.f.c.c_2 fragmentShader;
    private final ArrayList<org.c.f.d.d_2> textures = new ArrayList<>();

    public b_2() { }

    public b_2(org.c.f.c.e_2 vertexShader, org.c.f.c.c_2 fragmentShader) {
        this.h = vertexShader;
        this.fragmentShader = fragmentShader;
    }

    /** Colour. */
    public void a(int color) { }

    /** Colour influence. */
    public void a(float influence) { }

    /** Lighting on or off. */
    public void a(boolean lighting) { }

    /** Vertex colours on or off. */
    public void b(boolean vertexColors) { }

    /** Adds a texture; at most 8. */
    public void a(org.c.f.d.d_2 texture) throws org.c.f.d.d_2.b_2 {
        if (textures.contains(texture)) return;
        if (textures.size() >= 8) throw new org.c.f.d.d_2.b_2("Maximum number of textures for this material has been reached.");
        textures.add(texture);
        texture.registerMaterial(this);
    }

    public void b(org.c.f.d.d_2 texture) {
        textures.remove(texture);
        texture.unregisterMaterial(this);
    }

    public ArrayList<org.c.f.d.d_2> l() { return textures; }

    /** Unbinds the textures (no GL here). */
    public void k() { }

    public void a(org.c.f.a.a_2.b_2 diffuseMethod) { }

    public void a(org.c.f.a.d_2.a_2 specularMethod) { }
}
