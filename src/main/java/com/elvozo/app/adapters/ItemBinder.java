/*
 * Binds one entry of type E at a given position within a parent view.
 */
package com.elvozo.app.adapters;

import android.view.ViewGroup;

import com.elvozo.lists.Entry;

public interface ItemBinder<E extends Entry> {
    void bind(E entry, int position, ViewGroup parent);
}
