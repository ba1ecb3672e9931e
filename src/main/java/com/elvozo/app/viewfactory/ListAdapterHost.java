/*
 * Common contract for pager and recycler adapters: context, host entry, item list, change
 * notifications and a viewed-item count that is drained on read.
 */
package com.elvozo.app.viewfactory;

import android.app.Activity;

import com.elvozo.lists.Entry;
import com.elvozo.lists.EntryList2;

public interface ListAdapterHost<RE extends Entry, LE extends Entry> {
    int takeViewedCount();

    void setActivity(Activity activity);

    void setHost(RE entry);

    void setItems(EntryList2<LE> items);

    void refresh();

    void onItemInserted(int pos);

    void onItemRemoved(int pos);

}
