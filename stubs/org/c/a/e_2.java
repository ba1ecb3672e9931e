/* Stand-in for the obfuscated 3D renderer's TranslateAnimation3D (Rajawali org.rajawali3d.animation.TranslateAnimation3D). */
package org.c.a;

import org.c.g.a.b_2;

public class e_2 extends org.c.a.b_2 {
    /** Start position. */
    protected b_2 p;
    /** End position. */
    protected b_2 q;
    private final b_2 tmp = new b_2();

    public e_2(b_2 from, b_2 to) {
        p = new b_2(from);
        q = new b_2(to);
    }

    /** Whether the animation is running in reverse. */
    public boolean f() { return reversing; }

    @Override
    protected void a() {
        if (n == null) return;
        tmp.a(p).d(q, k);
        n.c(tmp);
    }

    @Override
    protected void b() { }
}
