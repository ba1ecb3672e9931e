/* Stand-in for the obfuscated 3D renderer's PostProcessingManager (Rajawali org.rajawali3d.postprocessing.PostProcessingManager): keeps its passes. */
package org.c.h;

import java.util.ArrayList;
import java.util.List;

public class e_2 {
    private final List<Object> passes = new ArrayList<>();

    public e_2(org.c.j.d_2 renderer) { }

    /** Whether no pass is added. */
    public boolean b() { return passes.isEmpty(); }

    /** Renders the passes (drawing is not rebuilt). */
    public void a(long elapsedTime, double deltaTime) { }

    public void a(Object pass) { passes.add(pass); }

    public void b(Object pass) { passes.remove(pass); }
}
