package com.elvozo.app.utils;

import com.elvozo.tasks.Task;
import com.elvozo.tasks.TaskListenerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Listener of an AwaitAllTask: told once, with the tasks of the group, when the whole group ended.
 */
public class AwaitListener extends TaskListenerAdapter<Void, List<Task>> {

	public void onTasksDone(List<Task> tasks) {
	}

	@Override
	public void onDone(Task<Void, List<Task>> task) {
		super.onDone(task);
		onTasksDone(task.get() != null ? task.get() : new ArrayList<Task>());
	}
}
