/*
 * Object pool of e_2 instances, each built by the overridable newVector factory that create calls.
 */
package com.elvozo.rajawalihelper.pool;

import com.elvozo.utils.ObjectPool;

import org.c.g.e_2;

public class VectorPool extends ObjectPool<e_2> {
    @Override
    protected e_2 create() {
        return newVector();
    }

    protected e_2 newVector() {
        return new e_2();
    }
}
