/*
 * Receives taps and long presses on a list entry with its position and view.
 */
package com.elvozo.app.viewfactory;

import android.view.View;

import com.elvozo.lists.Entry;

public interface ItemClickListener<T extends Entry> {
    void onItemClick(int position, T item, View view);

    void onItemLongClick(int position, T item, View view);
}
