/*
 * Stand-in for the obfuscated 3D renderer's Scene (Rajawali org.rajawali3d.scene.Scene): its children,
 * cameras and animations kept for real; lights are not kept; drawing is not rebuilt.
 */
package org.c.k;

import org.c.d_2;

import java.util.ArrayList;

public class b_2 {
    private final ArrayList<d_2> children = new ArrayList<>();
    private final ArrayList<org.c.a.a_2> animations = new ArrayList<>();
    private org.c.c.a_2 camera = new org.c.c.a_2();

    public b_2() { }

    /** Clears children and animations (before init). */
    public void k() {
        for (d_2 c : children) c.scene = null;
        children.clear();
        animations.clear();
    }

    /** Marks the scene initialized. */
    public void b() { }

    public org.c.c.a_2 currentCamera() { return camera; }

    public boolean b(d_2 child) {
        boolean removed = children.remove(child);
        if (removed) child.scene = null;
        return removed;
    }

    public boolean b(org.c.a.a_2 animation) { return animations.remove(animation); }

    /** Replaces oldCamera by newCamera. */
    public boolean b(org.c.c.a_2 oldCamera, org.c.c.a_2 newCamera) {
        if (camera != oldCamera) return false;
        camera = newCamera;
        return true;
    }

    public boolean a(d_2 child, int index) {
        if (child.ac() != null) child.ac().g(child);
        children.remove(child);
        children.add(Math.max(0, Math.min(index, children.size())), child);
        child.scene = this;
        return true;
    }

    public int n() { return children.size(); }

    public ArrayList<d_2> m() { return children; }

    public boolean a(org.c.a.a_2 animation) { return animations.add(animation); }

    public boolean a(org.c.d.b_2 light) { return true; }

    /** The registered animations. */
    public ArrayList<org.c.a.a_2> getAnimations() { return animations; }

    /** Advances the animations and visits the children (drawing itself is not rebuilt). */
    public void render(double deltaTime) {
        for (org.c.a.a_2 a : new ArrayList<>(animations)) a.update(deltaTime);
        org.c.g.c_2 view = camera.a(), proj = camera.c();
        for (d_2 c : new ArrayList<>(children))
            if (c.Z()) c.a(camera, new org.c.g.c_2().a(view).c(proj), proj, view, null, null);
    }
}
