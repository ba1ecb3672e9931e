/* Stand-in for the obfuscated 3D renderer's Animation3D (Rajawali org.rajawali3d.animation.Animation3D): an animation of one transformable. */
package org.c.a;

public abstract class b_2 extends a_2 {
    /** The animated object. */
    protected org.c.a_2 n;

    public b_2() { }

    public void a(org.c.a_2 target) { n = target; }

    public org.c.a_2 j() { return n; }
}
