/*
 * Notified with the adapter position, entry and view after each bind.
 */
package com.elvozo.app.viewfactory;

import android.view.View;

import com.elvozo.lists.Entry;

public interface ItemBindListener<T extends Entry> {
    void onItemBound(int position, T item, View view);
}
