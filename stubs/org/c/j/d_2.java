/*
 * Stand-in for the obfuscated 3D renderer's Renderer (Rajawali org.rajawali3d.renderer.Renderer):
 * keeps the scene, camera, viewport size and the queue of frame tasks, and runs the GL callbacks'
 * order (surface created, size changed -> initScene once, each frame: tasks then onRender). No GL drawing.
 */
package org.c.j;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public abstract class d_2 {
    /** A render target. */
    public static class RenderTarget {
        private boolean fullscreen = true;

        public boolean f() { return fullscreen; }

        public void b(int width) { }

        public void a(int height) { }
    }

    /** A resource manager the renderer reloads. */
    public static class Manager {
        public void f() { }
    }

    protected final Context context;
    /** Default viewport width and height. */
    protected int l_3;
    protected int m;
    /** Override viewport width and height (-1 = none). */
    protected int n = -1;
    protected int o_3 = -1;
    /** Whether the scene was initialized. */
    protected boolean y;
    protected List<RenderTarget> B = new ArrayList<>();
    protected Manager p = new Manager();
    protected Manager q = new Manager();

    private final org.c.k.b_2 scene = new org.c.k.b_2();
    private final List<a_2> tasks = new ArrayList<>();
    private int viewportWidth;
    private int viewportHeight;
    private long startTime = -1;
    private long lastTime;

    public d_2(Context context) {
        this.context = context;
        org.c.m.h_2.a = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public Context getContext() { return context; }

    /** Surface created. */
    public void a(EGLConfig config, GL10 gl, int width, int height) { }

    /** Surface size changed: sets the viewport and initializes the scene once. */
    public void a(GL10 gl, int width, int height) {
        l_3 = width;
        m = height;
        a(n > -1 ? n : width, o_3 > -1 ? o_3 : height);
        if (!y) {
            scene.k();
            b();
            scene.b();
        }
        y = true;
        I();
    }

    /** Initializes the scene. */
    protected abstract void b();

    /** Resumed. */
    public void e() { I(); }

    /** Paused. */
    public void f() { }

    /** One frame (the GL thread calls this): queued tasks, then onRender. */
    public void onRenderFrame(GL10 gl) {
        List<a_2> run;
        synchronized (tasks) {
            run = new ArrayList<>(tasks);
            tasks.clear();
        }
        for (a_2 t : run) t.runTask();
        long now = System.nanoTime();
        if (startTime < 0) { startTime = now; lastTime = now; }
        double delta = (now - lastTime) / 1e9;
        lastTime = now;
        a((now - startTime) / 1000000L, delta);
    }

    /** Renders the scene (advances animations; drawing is not rebuilt). */
    protected void a(long elapsedRealtime, double deltaTime) {
        scene.render(deltaTime);
    }

    /** Releases a material; true if it was known. */
    public boolean a(org.c.f.b_2 material) {
        return org.c.f.c_2.c().c(material);
    }

    /** Sets the viewport size. */
    public void a(int width, int height) {
        viewportWidth = width;
        viewportHeight = height;
        R().setProjectionMatrix(width, height);
    }

    public org.c.k.b_2 S() { return scene; }

    public org.c.c.a_2 R() { return scene.currentCamera(); }

    public int P() { return viewportWidth; }

    public int Q() { return viewportHeight; }

    public int M() { return l_3; }

    public int N() { return m; }

    /** Whether scene caching is on. */
    public boolean K() { return false; }

    /** Reloads textures and materials. */
    public void T() { }

    /** Starts rendering. */
    public void I() { }

    /** Queues a task for the next frame. */
    public boolean b(a_2 task) {
        synchronized (tasks) { return tasks.add(task); }
    }
}
