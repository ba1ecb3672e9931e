/*
 * Task listener that also receives the entry list being filled: a reported total, each
 * intermediate result, and completion.
 */
package com.elvozo.lists;

import com.elvozo.tasks.Task;
import com.elvozo.tasks.TaskListener;

public interface ListCallback<I, O> extends TaskListener<I, O> {
    void onTotal(Task<I, O> task, EntryList2 results, long total);
    void onDone(Task<I, O> task, EntryList2 results);

    void onIntermidiateResult(Task<I, O> task, EntryList2 results, Object result);
}
