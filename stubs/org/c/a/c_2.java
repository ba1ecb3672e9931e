/* Stand-in for the obfuscated 3D renderer's animation listener (Rajawali org.rajawali3d.animation.IAnimationListener adapter). */
package org.c.a;

public class c_2 {
    /** Animation ended. */
    public void a(a_2 animation) { }

    /** Animation repeated. */
    public void b(a_2 animation) { }

    /** Animation updated to the interpolated time. */
    public void a(a_2 animation, double interpolatedTime) { }

    /** Animation started. */
    public void c(a_2 animation) { }
}
