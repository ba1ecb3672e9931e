/*
 * Builds b_2 animations tied to a d_2 track. createLinear wraps a LinearFloatAnimation between two
 * floats and passes REVERSE_INFINITE to it. createRanged wraps a ReversibleAnimation between two
 * org.c.g.a.b_2 values. Both go through configure, which attaches the track, the duration and any
 * start delay.
 */
package com.elvozo.rajawalihelper.animation;

import com.elvozo.rajawalihelper.animation.reversing.ReversibleAnimation;

import org.c.a.b_2;
import org.c.d_2;

public class AnimationFactory{

    /**
     * Create an animation that animates the given float track between the given min and max values,
     * reversing endlessly.
     */
    public static b_2 createLinear(d_2 track, float min, float max, long durationMs){
        b_2 animation = new LinearFloatAnimation(min, max);
        configure(animation, track, durationMs, 0);
        animation.a(org.c.a.a_2.a_3.REVERSE_INFINITE);
        return animation;
    }

    public static b_2 createRanged(d_2 track, org.c.g.a.b_2 minRotation, org.c.g.a.b_2 maxRotation, long durationMs, long startDelayMs){
        b_2 animation = new ReversibleAnimation(minRotation, maxRotation);
        configure(animation, track, durationMs, startDelayMs);
        return animation;
    }

    private static void configure(b_2 animation, d_2 track, long durationMs, long startDelayMs){
        animation.a(track);
        // A zero or negative duration becomes 1, so durationMs 0 still passes a positive value to
        // b; a start delay of 0 or less is never passed on.
        animation.b(durationMs > 0 ? durationMs : 1);
        if (startDelayMs > 0){
            animation.a(startDelayMs);
        }
    }
}
