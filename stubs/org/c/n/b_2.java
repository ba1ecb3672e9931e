/*
 * Stand-in for the obfuscated 3D renderer's SurfaceView (Rajawali org.rajawali3d.view.SurfaceView, a GLSurfaceView):
 * a plain View holding the renderer; on layout it tells the renderer its size like the GL thread would. No GL.
 */
package org.c.n;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class b_2 extends View implements a_2 {
    protected org.c.j.d_2 renderer;

    public b_2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPreserveEGLContextOnPause(boolean preserve) { }

    public void setAntiAliasingMode(a_2.a_3 mode) { }

    public void setSurfaceRenderer(org.c.j.d_2 renderer) {
        this.renderer = renderer;
        if (getWidth() > 0 && getHeight() > 0) startRenderer(getWidth(), getHeight());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (renderer != null && w > 0 && h > 0) startRenderer(w, h);
    }

    private void startRenderer(int w, int h) {
        renderer.a(null, null, w, h);
        renderer.a((javax.microedition.khronos.opengles.GL10) null, w, h);
    }

    /** Runs one frame on the renderer (what the GL thread does per vsync). */
    public void requestRender() {
        if (renderer != null) renderer.onRenderFrame(null);
    }

    public void onResume() { if (renderer != null) renderer.e(); }

    public void onPause() { if (renderer != null) renderer.f(); }
}
