/*
 * Object pool of c_2 instances, each built by the overridable newMatrix factory that create calls.
 */
package com.elvozo.rajawalihelper.pool;

import com.elvozo.utils.ObjectPool;

import org.c.g.c_2;

public class MatrixPool extends ObjectPool<c_2> {
    @Override
    protected c_2 create() {
        return newMatrix();
    }

    protected c_2 newMatrix() {
        return new c_2();
    }
}
