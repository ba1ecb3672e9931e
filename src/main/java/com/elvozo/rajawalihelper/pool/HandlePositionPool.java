/*
 * Object pool of b_2 instances; create delegates to newHandlePosition, so a subclass can change
 * how instances are built.
 */
package com.elvozo.rajawalihelper.pool;

import com.elvozo.utils.ObjectPool;

import org.c.g.a.b_2;

public class HandlePositionPool extends ObjectPool<b_2> {
    @Override
    protected b_2 create() {
        return newHandlePosition();
    }

    protected b_2 newHandlePosition() {
        return new b_2();
    }

}
