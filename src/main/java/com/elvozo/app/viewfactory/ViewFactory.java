/*
 * Makes one kind of item view: configure it with setActivity, setParent and setItems, call
 * createView and prepareView once per view, then bindView per position.
 */
package com.elvozo.app.viewfactory;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.elvozo.lists.Entry;
import com.elvozo.lists.EntryList2;

public interface ViewFactory<V extends View, E extends Entry> {
    void bindView(int position, E item, V v, ViewGroup parent);

    V createView();

    void setViewType(int viewType);

    int getViewType();

    void setActivity(Activity activity);

    void prepareView(V view);

    void setParent(ViewGroup parent);

    void bindItem(int position, E item);

    void setItems(EntryList2<E> items);
}
