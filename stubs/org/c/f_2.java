/* Stand-in for the obfuscated 3D renderer's WorldParameters (Rajawali org.rajawali3d.WorldParameters). */
package org.c;

import org.c.g.a.b_2;

public final class f_2 {
    /** Right axis. */
    public static final b_2 a = new b_2(1, 0, 0);
    /** Up axis. */
    public static final b_2 b = new b_2(0, 1, 0);
    /** Forward axis. */
    public static final b_2 c = new b_2(0, 0, 1);

    private f_2() { }
}
