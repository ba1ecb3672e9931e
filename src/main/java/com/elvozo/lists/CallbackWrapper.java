/*
 * Wraps task and list callbacks while keeping their input and output types; doLoad passes one to
 * load.
 */
package com.elvozo.lists;

import com.elvozo.tasks.TaskListener;

public interface CallbackWrapper {
    <I, O> TaskListener<I, O> wrapCallback(TaskListener<I, O> callback);

    <I, O> ListCallback<I, O> wrapListCallback(ListCallback<I, O> callback);
}
