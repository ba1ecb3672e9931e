/*
 * Object pool for collections that empties each collection on release before handing it back to
 * the base pool.
 */
package com.elvozo.rajawalihelper.pool;

import com.elvozo.utils.ObjectPool;

import java.util.Collection;

public abstract class CollectionPool<T extends Collection> extends ObjectPool<T> {
    @Override
    public void release(T collection) {
        collection.clear();
        super.release(collection);
    }
}
