/*
 * An e_2 between two org.c.g.a.b_2 values that copies q before the inherited b step and, when f()
 * is true, passes the copy back to q.a after super.b() has run.
 */
package com.elvozo.rajawalihelper.animation.reversing;

import org.c.a.e_2;
import org.c.g.a.b_2;

public class ReversibleAnimation extends e_2{

    /**
     * Set to true by the only constructor, so the check in b turns on f() alone.
     */
    private final boolean reversible;

    public ReversibleAnimation(b_2 min, b_2 max){
        super(min, max);
        reversible = true;
    }

    @Override
    protected void b(){
        b_2 reverse;
        if (f() && reversible){
            // The copy is taken before super.b() so that it holds q as it was before that call.
            reverse = new b_2(q);
        } else{
            reverse = null;
        }

        super.b();

        if (reverse != null){
            q.a(reverse);
        }
    }
}
