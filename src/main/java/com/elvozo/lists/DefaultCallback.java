/*
 * Adds empty list-level handlers to the no-op task handlers of TaskListenerAdapter, so subclasses
 * override only the events they need.
 */
package com.elvozo.lists;

public class DefaultCallback<I, O> extends com.elvozo.tasks.TaskListenerAdapter<I, O> implements ListCallback<I, O> {
    @Override
    public void onDone(com.elvozo.tasks.Task<I, O> task, EntryList2 list) {

    }

    @Override
    public void onIntermidiateResult(com.elvozo.tasks.Task<I, O> task, EntryList2 list, Object result) {

    }

    @Override
    public void onTotal(com.elvozo.tasks.Task<I, O> task, EntryList2 list, long total) {

    }
}
