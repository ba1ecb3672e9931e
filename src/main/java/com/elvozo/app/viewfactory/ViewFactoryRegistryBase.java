/*
 * Stores factories under a view type it assigns and forwards the activity, parent and items to
 * each stored factory. Subclasses decide getViewType, and getFactory(position, entry) turns that
 * type into a factory.
 */
package com.elvozo.app.viewfactory;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.elvozo.lists.Entry;
import com.elvozo.lists.EntryList2;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class ViewFactoryRegistryBase implements ViewFactoryRegistry {

    /**
     * Static and shared by every registry, so each type number is handed out once per process. For
     * example, the first two registrations anywhere get 1 and 2.
     */
    public static AtomicInteger idCounter = new AtomicInteger(0);

    private Map<Integer, ViewFactory> factories = new HashMap<>();

    protected void register(ViewFactory f) {
        if (f == null) return;
        // Registering the same factory twice gives it a new type while its old key still maps to
        // it, so the forwarding calls reach it twice.
        f.setViewType(idCounter.incrementAndGet());
        storeFactory(f);
    }

    protected void storeFactory(ViewFactory f) {
        factories.put(f.getViewType(), f);
    }

    @Override
    public ViewFactory getFactory(int viewType) {
        // An unknown type gives null.
        return factories.get(viewType);
    }

    @Override
    public void setActivity(Activity activity) {
        for (ViewFactory f : factories.values()) {
            f.setActivity(activity);
        }
    }


    @Override
    public void setRecyclerView(RecyclerView view) {
        for (ViewFactory f : factories.values()) {
            f.setParent(view);
        }
    }

    @Override
    public ViewFactory getFactory(int position, Entry entry) {
        return getFactory(getViewType(position, entry));
    }

    @Override
    public void setItems(EntryList2 items) {
        for (ViewFactory f : factories.values()) {
            f.setItems(items);
        }
    }

    private boolean initialized = false;

}
