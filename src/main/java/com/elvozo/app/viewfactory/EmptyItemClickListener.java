/*
 * Supplies no-op click and long-click handlers, so subclasses override only the events they need.
 */
package com.elvozo.app.viewfactory;

import android.view.View;

import com.elvozo.lists.Entry;

public abstract class EmptyItemClickListener implements ItemClickListener {

    @Override
    public void onItemClick(int position, Entry entry, View v) {

    }

    @Override
    public void onItemLongClick(int position, Entry entry, View v) {

    }
}
