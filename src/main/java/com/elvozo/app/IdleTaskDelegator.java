package com.elvozo.app;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.MessageQueue;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Metadata;

import com.elvozo.app.activity.BaseActivity;
import com.elvozo.tasks.Task;
import com.elvozo.tasks.TaskExecutor;

import java.util.ArrayList;

@Metadata(mv = { 1, 1, 13 }, d1 = "\0&\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\u0002\b\u0005\u0018\u00002\u00020\u0001B\u0005"
		+ "\u00a2\u0006\u0002\u0010\u0002J\u0006\u0010\f\u001a\u00020\rJ&\u0010\u000e\u001a\u00020\r\"\u0004\b\0\u0010\u000f\"\u0004\b\u0001\u0010\u00102\u0012\u0010\u0011\u001a"
		+ "\u000e\u0012\u0004\u0012\u0002H\u000f\u0012\u0004\u0012\u0002H\u00100\u000bR\u001a\u0010\u0003\u001a\u00020\u0004X\u0080\u000e\u00a2\u0006\u000e"
		+ "\n\0\u001a\u0004\b\u0005\u0010\u0006\"\u0004\b\u0007\u0010\bR\u001c\u0010\t\u001a\u0010\u0012\f\u0012\n\u0012\u0002\b\u0003\u0012\u0002\b"
		+ "\u00030\u000b0\nX\u0082\u0004\u00a2\u0006\u0002\n\0\u00a8\u0006\u0012", d2 = { "Lcom/elvozo/app/IdleTaskDelegator;",
		"", "()V", "idleHandler", "Landroid/os/MessageQueue$IdleHandler;", "getIdleHandler$and_deps_release",
		"()Landroid/os/MessageQueue$IdleHandler;", "setIdleHandler$and_deps_release",
		"(Landroid/os/MessageQueue$IdleHandler;)V", "idleTasks", "Ljava/util/ArrayList;", "Lcom/elvozo/tasks/Task;",
		"onIdle", "", "submitWhenIdle", "I", "R", "task", "and_deps_release" })
public final class IdleTaskDelegator {

	private final ArrayList<Task<?, ?>> idleTasks = new ArrayList<Task<?, ?>>();

	private MessageQueue.IdleHandler idleHandler = (MessageQueue.IdleHandler) new MessageQueue.IdleHandler() {
	    @Override
		public final boolean queueIdle() {
			IdleTaskDelegator.this.onIdle();
			return false;
		}
	};

	public final synchronized <I, R> void submitWhenIdle(final Task<I, R> task) {
		Intrinsics.checkParameterIsNotNull(task, "task");
		if (!Intrinsics.areEqual(Looper.getMainLooper(), Looper.myLooper())) {
			// Tasks are queued only from the main thread
			new Handler(Looper.getMainLooper()).post(new Runnable() {
			    @Override
				public final void run() {
					IdleTaskDelegator.this.submitWhenIdle(task);
				}
			});
		} else {
			if (this.idleTasks.isEmpty()) {
				Looper.myQueue().addIdleHandler(this.idleHandler);
			}
			this.idleTasks.add(task);
			if (Build.VERSION.SDK_INT >= 23) {
				MessageQueue queue = Looper.myQueue();
				Intrinsics.checkExpressionValueIsNotNull(queue, "Looper.myQueue()");
				if (queue.isIdle()) {
					this.onIdle();
				}
			}
		}
	}

	public final synchronized void onIdle() {
		    BaseActivity currentActivity= BaseApplicationLike.getCurrentActivity();
		    if (currentActivity!=null) {
		        currentActivity.reportFullyDrawn();
		    }
		for (Task<?, ?> idleTask : this.idleTasks) {
			TaskExecutor taskExecutor = ElvozoApplication.getElvozoApplication().getAppComponent();
			Intrinsics.checkExpressionValueIsNotNull(idleTask, "idleTask");
			taskExecutor.executeBackgroundTask(idleTask);
		}
		this.idleTasks.clear();
		Looper.myQueue().removeIdleHandler(this.idleHandler);
	}
}
