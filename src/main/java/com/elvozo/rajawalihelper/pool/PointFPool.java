/*
 * Object pool of PointF2 points; create delegates to newPointF, which a subclass may override to
 * build points differently.
 */
package com.elvozo.rajawalihelper.pool;

import com.elvozo.utils.ObjectPool;
import com.elvozo.utils.geom.PointF2;

public class PointFPool extends ObjectPool<PointF2> {
    @Override
    protected PointF2 create() {
        return newPointF();
    }

    protected PointF2 newPointF() {
        return new PointF2();
    }
}
