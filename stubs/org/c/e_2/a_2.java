/* Stand-in for the obfuscated 3D renderer's own R.raw ids (Rajawali org.rajawali3d.R.raw); points at the app's packaged shader. */
package org.c.e_2;

public final class a_2 {
    private a_2() { }

    public static final int minimal_vertex_shader = com.elvozo.android.R.raw.minimal_vertex_shader;
}
