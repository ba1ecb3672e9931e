package com.elvozo.tasks;

import kotlin.Metadata;

@Metadata(mv = {1, 1, 13}, d1 = {"\0\u0016\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\u0018\u00002\u000e\u0012\u0004\u0012\u00020\u0002\u0012\u0004\u0012\u00020\u00020\u0001B\r\u0012\u0006\u0010\u0003\u001a\u00020\u0004\u00a2\u0006\u0002\u0010\u0005J\n\u0010\u0006\u001a\u0004\u0018\u00010\u0002H\u0016R\u000e\u0010\u0003\u001a\u00020\u0004X\u0082\u0004\u00a2\u0006\u0002\n\0\u00a8\u0006\u0007"}, d2 = {"Lcom/elvozo/tasks/BackgroundTask;", "Lcom/elvozo/tasks/AbstractTask;", "Ljava/lang/Void;", "runnable", "Ljava/lang/Runnable;", "(Ljava/lang/Runnable;)V", "doExecute", "utils"})
public final class BackgroundTask extends AbstractTask<Void, Void> {
    private final Runnable runnable;

    public BackgroundTask(Runnable runnable) {
        super(null, null);
        this.runnable = runnable;
    }

    @Override
    public Void doExecute() {
        runnable.run();
        return null;
    }
}
