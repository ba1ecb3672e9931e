package com.elvozo.app.tasks;

import android.os.Handler;
import android.os.Looper;

import com.elvozo.tasks.AbstractTask;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

@Metadata(mv = {1, 1, 13}, d1 = "\0\u0016\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\b\u0016\u0018\u00002\u000e\u0012\u0004\u0012\u00020\u0002\u0012\u0004\u0012\u00020\u00020\u0001B\r\u0012\u0006\u0010\u0003\u001a\u00020\u0004\u00a2\u0006\u0002\u0010\u0005J\n\u0010\u0006\u001a\u0004\u0018\u00010\u0002H\u0016R\u000e\u0010\u0003\u001a\u00020\u0004X\u0082\u0004\u00a2\u0006\u0002\n\0\u00a8\u0006\u0007", d2 = {"Lcom/elvozo/app/tasks/UITask;",
        "Lcom/elvozo/tasks/AbstractTask;", "Ljava/lang/Void;", "runnable", "Ljava/lang/Runnable;",
        "(Ljava/lang/Runnable;)V", "doExecute", "and_deps_release"})
public class MainThreadTask extends AbstractTask<Void, Void> {
    private final Runnable runnable;

    public MainThreadTask(Runnable runnable) {
        super(null, null);
        Intrinsics.checkParameterIsNotNull(runnable, "runnable");
        this.runnable = runnable;
    }

    @Override
    public Void doExecute() {
        // runs the wrapped runnable on the main thread
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public final void run() {
                runnable.run();
            }
        });
        return null;
    }
}
