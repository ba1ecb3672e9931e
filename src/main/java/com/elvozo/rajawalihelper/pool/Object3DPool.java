/*
 * Object pool of d_2 instances, each built by the overridable newObject3D factory that create
 * calls.
 */
package com.elvozo.rajawalihelper.pool;

import com.elvozo.utils.ObjectPool;

import org.c.d_2;

public class Object3DPool extends ObjectPool<d_2> {
    @Override
    protected d_2 create() {
        return newObject3D();
    }

    protected d_2 newObject3D() {
        return new d_2();
    }
}
