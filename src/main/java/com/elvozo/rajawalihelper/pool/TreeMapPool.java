/*
 * Pool of TreeMap instances built through newTreeMap; release clears each map before passing it to
 * the base pool, so a map taken again starts empty.
 */
package com.elvozo.rajawalihelper.pool;

import com.elvozo.utils.ObjectPool;

import java.util.TreeMap;

public class TreeMapPool<K, V> extends ObjectPool<TreeMap<K, V>> {
    @Override
    protected TreeMap<K, V> create() {
        return newTreeMap();
    }

    protected TreeMap<K, V> newTreeMap() {
        return new TreeMap<K, V>();
    }

    @Override
    public void release(TreeMap<K, V> map) {
        map.clear();
        super.release(map);
    }
}
