/* Stand-in for the obfuscated 3D renderer's post-processing pass base (Rajawali org.rajawali3d.postprocessing.APass). */
package org.c.h.b;

public class c_2 {
    private boolean enabled = true;

    public void a(boolean enabled) { this.enabled = enabled; }

    public boolean isEnabled() { return enabled; }
}
