/*
 * Base for screens backed by a query list. Each load builds a fresh list with createQueryEntries
 * and assigns it before configureEntriesListeners runs, so subclasses can fill it through
 * getQueryEntries. The list is deactivated after the listeners are configured. Each screen owns
 * its own FilterManager.
 */
package com.elvozo.screens;

import com.elvozo.app.BaseElvozoApplication;
import com.elvozo.app.ScreenArguments;
import com.elvozo.domain.filters.FilterManager;
import com.elvozo.lists.BaseEntry;
import com.elvozo.lists.CallbackWrapper;
import com.elvozo.lists.Entry;
import com.elvozo.lists.EntryList2;

public abstract class QueryListScreen<E extends Entry> extends BaseEntry {
    private EntryList2<E> entries;

    @Override
    protected void load(CallbackWrapper callback) {
        super.load(callback);
        // The list being replaced, if there is one, is reactivated first; cancel does the same for
        // the current list.
        if (entries!=null)
            entries.activate();
        entries = createQueryEntries(callback);
        configureEntriesListeners(callback);
        entries.deactivate();
    }

    @Override
    public void cancel() {
        if (entries!=null)
            entries.activate();
    }

    public EntryList2<E> getQueryEntries() {
        return entries;
    }

    public BaseElvozoApplication app() {
        return BaseElvozoApplication.getInstance2();
    }

    private FilterManager filterManager = new FilterManager();

    public FilterManager getFilterManager() {
        return filterManager;
    }

    public abstract void configureEntriesListeners(CallbackWrapper callback);

    protected abstract EntryList2<E> createQueryEntries(CallbackWrapper callback);


    public void doLoadParams(ScreenArguments args) {

    }

    @Override
    public boolean isLoadable() {
        return true;
    }

}
