/*
 * Writes a straight-line blend of min and max, weighted by the field k, to the d_2 held in n.
 */
package com.elvozo.rajawalihelper.animation;

import org.c.a.b_2;
import org.c.d_2;

public class LinearFloatAnimation extends b_2{

    private final float min;
    private final float max;

    public LinearFloatAnimation(float min, float max){
        this.min = min;
        this.max = max;
    }

    /**
     * k 0 gives min and k 1 gives max; for example min 2, max 6 and k 0.25 give 6*0.25 + 2*0.75 =
     * 3.
     */
    @Override
    protected void a(){
        ((d_2)n).a((float)(max * k + min * (1.0 - k)));
    }
}
