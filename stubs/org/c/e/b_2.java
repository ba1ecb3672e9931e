/* Stand-in for the obfuscated 3D renderer's AMeshLoader (Rajawali org.rajawali3d.loader.AMeshLoader): a loader whose result is one root object. */
package org.c.e;

import java.io.File;

public abstract class b_2 extends c_2 {
    protected final org.c.j.d_2 renderer;
    /** The parsed root object. */
    protected org.c.d_2 e;

    public b_2(org.c.j.d_2 renderer, File file) {
        super(file);
        this.renderer = renderer;
        a = renderer.getContext().getResources();
    }

    /** Parses (checks the source). */
    public b_2 b() throws f_2 {
        super.c();
        return this;
    }

    public org.c.d_2 d() { return e; }
}
