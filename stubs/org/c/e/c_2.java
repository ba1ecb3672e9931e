/* Stand-in for the obfuscated 3D renderer's ALoader (Rajawali org.rajawali3d.loader.ALoader): the source of a model, a file or a raw resource. */
package org.c.e;

import android.content.res.Resources;

import java.io.File;

public abstract class c_2 {
    /** Resources for a raw-resource source. */
    protected Resources a;
    /** Raw resource id. */
    protected int b;
    /** File source (null for a raw resource). */
    protected File d;

    protected c_2(Resources resources, int resourceId) { a = resources; b = resourceId; }

    protected c_2(File file) { d = file; }

    /** Parses; subclasses do the work. */
    public c_2 c() throws f_2 {
        if (d != null && !d.exists()) throw new f_2("File not found: " + d);
        return this;
    }
}
