package com.elvozo.app.utils;

import com.elvozo.app.BaseElvozoApplication;
import com.elvozo.tasks.AbstractTask;
import com.elvozo.tasks.Task;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Runs a group of tasks on the app's executor and ends when all of them ended or the time limit
 * passed; its result is the list of the group's tasks.
 */
public class AwaitAllTask extends AbstractTask<Void, List<Task>> {

	private final List<Task> tasks = new ArrayList<Task>();
	private final long timeoutMillis;

	public AwaitAllTask(AwaitListener listener, long timeoutMillis) {
		super(null, listener);
		this.timeoutMillis = timeoutMillis;
	}

	public synchronized void addTask(Task task) {
		if (task != null) {
			tasks.add(task);
		}
	}

	public synchronized void addTasks(Collection<? extends Task> more) {
		if (more != null) {
			for (Task task : more) {
				addTask(task);
			}
		}
	}

	public synchronized int size() {
		return tasks.size();
	}

	@Override
	protected List<Task> doExecute() throws Exception {
		List<Task> group;
		synchronized (this) {
			group = new ArrayList<Task>(tasks);
		}
		for (Task task : group) {
			BaseElvozoApplication.getInstance2().getAppComponent().submitTask(task);
		}
		long end = System.currentTimeMillis() + timeoutMillis;
		for (Task task : group) {
			long left = end - System.currentTimeMillis();
			if (left <= 0) {
				break;
			}
			task.await(left);
		}
		return group;
	}

	@Override
	public void cancel() {
		synchronized (this) {
			for (Task task : tasks) {
				task.cancel();
			}
		}
		super.cancel();
	}
}
