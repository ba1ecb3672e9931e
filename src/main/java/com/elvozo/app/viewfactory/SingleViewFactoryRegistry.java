/*
 * Registry that serves one factory for every position and entry, and forwards activity, recycler
 * view and items straight to it.
 */
package com.elvozo.app.viewfactory;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.elvozo.lists.Entry;
import com.elvozo.lists.EntryList2;

public class SingleViewFactoryRegistry implements ViewFactoryRegistry {

    private final ViewFactory factory;

    public SingleViewFactoryRegistry(ViewFactory factory) {
        this.factory = factory;
        // Takes its view type from the counter shared with ViewFactoryRegistryBase, so the type
        // cannot collide with those other registries assign.
        factory.setViewType(ViewFactoryRegistryBase.idCounter.incrementAndGet());
    }

    @Override
    public int getViewType(int position, Entry entry) {
        return factory.getViewType();
    }

    /**
     * Any view type, even an unknown one, returns the single factory.
     */
    @Override
    public ViewFactory getFactory(int viewType) {
        return factory;
    }

    @Override
    public ViewFactory getFactory(int position, Entry entry) {
        return factory;
    }

    @Override
    public void setActivity(Activity activity) {
        factory.setActivity(activity);
    }

    @Override
    public void setRecyclerView(RecyclerView recyclerView) {
        factory.setParent(recyclerView);
    }

    @Override
    public void setItems(EntryList2 items) {
        factory.setItems(items);
    }
}
