package com.elvozo.lists;

import com.elvozo.tasks.Task;

/**
 * List callbacks that take the loaded list as Entries.
 */
public class ListCallbacks {

    private ListCallbacks() {
    }

    public static class LoadingCallback<I, O> extends DefaultCallback<I, O> {

        public void onDone(Task<I, O> task, Entries list) {
        }

        @Override
        public void onDone(Task<I, O> task, EntryList2 list) {
            onDone(task, (Entries) list);
        }
    }
}
