/*
 * Stand-in for the obfuscated 3D renderer's AShader (Rajawali org.rajawali3d.materials.shaders.AShader):
 * holds the shader source; program linking and uniform upload are GL work and are not rebuilt.
 */
package org.c.f.c;

public abstract class a_2 {
    /** Whether the source is generated (false when a raw source is loaded). */
    protected boolean R = true;
    /** The shader source. */
    protected String O;

    /** Loads or generates the source. */
    public void a() { }

    /** Looks up the uniform locations in the program. */
    public void a(int programHandle) { }

    /** Uploads the uniforms. */
    public void c() { }

    /** Applies the shader parameters. */
    public void b() { }

    /** The location of a uniform (no GL here: -1). */
    protected int a(int programHandle, String name) { return -1; }
}
