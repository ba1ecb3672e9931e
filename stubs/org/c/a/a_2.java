/*
 * Stand-in for the obfuscated 3D renderer's Animation (Rajawali org.rajawali3d.animation.Animation):
 * time, delay, duration, repeat mode, interpolator and listeners, advanced by the scene each frame.
 */
package org.c.a;

import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * Advances only while playing and not ended, counts elapsed milliseconds past the delay, and
 * applies interpolated progress to a() and the listeners. RESTART and REVERSE repeat without end
 * in this stub, which has no repeat count, unlike Rajawali, where they stop after the set number
 * of repeats.
 */
public abstract class a_2 {
    /** Repeat modes. */
    public enum a_3 { NONE, INFINITE, RESTART, REVERSE, REVERSE_INFINITE }

    protected final List<c_2> listeners = new ArrayList<>();
    protected a_3 repeatMode = a_3.NONE;
    protected Interpolator interpolator;
    protected long duration;
    protected long delay;
    protected double elapsed;
    protected boolean playing;
    protected boolean ended;
    protected boolean reversing;
    /** Interpolated time 0..1. */
    protected double k;

    public boolean m() { return playing; }

    /** Plays. */
    public void i() { playing = true; ended = false; }

    /** Pauses. */
    public void c() { playing = false; }

    public long d() { return duration; }

    public long e() { return delay; }

    public void a(c_2 listener) { listeners.add(listener); }

    public boolean b(c_2 listener) { return listeners.remove(listener); }

    public void a(a_3 mode) { repeatMode = mode; }

    public void a(long duration) { this.duration = duration; }

    public void b(long delay) { this.delay = delay; }

    public void a(Interpolator interpolator) { this.interpolator = interpolator; }

    /** Applies the animation at the current interpolated time. */
    protected abstract void a();

    /** Called on each repeat. */
    protected void b() { }

    /** Advances by deltaTime seconds. */
    public void update(double deltaTime) {
        if (!playing || ended) return;
        if (elapsed == 0) for (c_2 l : new ArrayList<>(listeners)) l.c(this);
        elapsed += deltaTime * 1000;
        double t = elapsed - delay;
        if (t < 0) return;
        double p = duration <= 0 ? 1 : Math.min(1, t / duration);
        double in = interpolator == null ? p : interpolator.getInterpolation((float) p);
        k = reversing ? 1 - in : in;
        a();
        for (c_2 l : new ArrayList<>(listeners)) l.a(this, k);
        if (p >= 1) {
            if (repeatMode == a_3.NONE) {
                ended = true;
                playing = false;
                for (c_2 l : new ArrayList<>(listeners)) l.a(this);
            } else {
                if (repeatMode == a_3.REVERSE || repeatMode == a_3.REVERSE_INFINITE) reversing = !reversing;
                elapsed = delay;
                b();
                for (c_2 l : new ArrayList<>(listeners)) l.b(this);
            }
        }
    }
}
