/*
 * Maps positions and entries to view types and view types back to factories, and passes the
 * activity, recycler view and items on to its factories.
 */
package com.elvozo.app.viewfactory;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.elvozo.lists.Entry;
import com.elvozo.lists.EntryList2;

public interface ViewFactoryRegistry {
    int getViewType(int position, Entry entry);

    ViewFactory getFactory(int viewType);

    ViewFactory getFactory(int position, Entry entry);

    void setActivity(Activity activity);

    void setRecyclerView(RecyclerView recyclerView);

    void setItems(EntryList2 items);

}
