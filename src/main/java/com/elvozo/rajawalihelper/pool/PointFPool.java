package com.elvozo.rajawalihelper.pool;

import com.elvozo.utils.ObjectPool;
import com.elvozo.utils.geom.PointF;

public class PointFPool extends ObjectPool<PointF> {
    @Override
    protected PointF create() {
        return newPointF();
    }

    /**
     * Subclasses override this to change what create() hands out.
     */
    protected PointF newPointF() {
        return new PointF();
    }
}
