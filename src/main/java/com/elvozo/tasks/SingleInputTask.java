/*
 * Base for tasks that take a typed input and produce no result, with a factory for a no-op
 * listener.
 */
package com.elvozo.tasks;

public abstract class SingleInputTask<T> extends AbstractTask<T, Void> {

	public SingleInputTask(T input) {
		super(input);
	}

	public TaskListener createTaskListener() {
		return new TaskListenerAdapter<T, Void>();
	}

}
