package com.elvozo.rajawalihelper.pool;

import com.elvozo.utils.ObjectPool;

import org.rajawali3d.Object3D;

public class Object3DPool extends ObjectPool<Object3D> {
    @Override
    protected Object3D create() {
        return newObject3D();
    }

    /**
     * Subclasses override this to change what create() hands out.
     */
    protected Object3D newObject3D() {
        return new Object3D();
    }
}
