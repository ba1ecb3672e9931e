/* Stand-in for the obfuscated 3D renderer's frame task (Rajawali org.rajawali3d.renderer.AFrameTask): run on the render thread before a frame. */
package org.c.j;

public abstract class a_2 {
    public a_2() { }

    protected abstract void a();

    /** Runs the task (the renderer calls this). */
    public void runTask() { a(); }
}
