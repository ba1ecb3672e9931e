package com.privirix.timelogging;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;

import observers.Logger2;

import kotlin.Metadata;

@Metadata(mv = {1, 1, 13}, d1 = {"\0?\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\t\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000e\n\0\n\u0002\u0018\u0002\n\0\n\u0002\b\u0003\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002*\u0001\u000e\u0018\u00002\u00020\u0001:\u0001\u0014B\u0005\u00a2\u0006\u0002\u0010\u0002J\u0010\u0010\u0010\u001a\u00020\u00112\u0006\u0010\u0012\u001a\u00020\u0013H\u0016R\u000e\u0010\u0003\u001a\u00020\u0004X\u0082\u000e\u00a2\u0006\u0002\n\0R\u000e\u0010\u0005\u001a\u00020\u0006X\u0082\u0004\u00a2\u0006\u0002\n\0R\u0010\u0010\u0007\u001a\u0004\u0018\u00010\bX\u0082\u000e\u00a2\u0006\u0002\n\0R\u000e\u0010\t\u001a\u00020\nX\u0082.\u00a2\u0006\u0002\n\0R\u0012\u0010\u000b\u001a\u00060\fR\u00020\0X\u0082.\u00a2\u0006\u0002\n\0R\u0010\u0010\r\u001a\u00020\u000eX\u0082\u0004\u00a2\u0006\u0004\n\u0002\u0010\u000f\u00a8\u0006\u0015"}, d2 = {"Lcom/privirix/timelogging/StopwatchService;", "Landroid/app/Service;", "()V", "currentDuration", "", "handler", "Landroid/os/Handler;", "listener", "Lcom/privirix/timelogging/StopWatchListener;", "projectName", "", "stopwatchBinder", "Lcom/privirix/timelogging/StopwatchService$StopwatchBinder;", "stopwatchRunnable", "com/privirix/timelogging/StopwatchService$stopwatchRunnable$1", "Lcom/privirix/timelogging/StopwatchService$stopwatchRunnable$1;", "onBind", "Landroid/os/IBinder;", "intent", "Landroid/content/Intent;", "StopwatchBinder", "ivy_app_release"})
public final class StopwatchService extends Service {
    private StopwatchBinder stopwatchBinder;
    private long currentDuration;
    private StopWatchListener listener;
    private String projectName;
    private final Handler handler = new Handler();
    // Reports the current duration, advances it by one and reschedules itself every second
    private final Runnable stopwatchRunnable = new Runnable() {
        @Override
        public void run() {
            StopWatchListener currentListener = listener;
            if (currentListener != null) {
                currentListener.updateDuration(currentDuration);
            }
            currentDuration = currentDuration + 1L;
            handler.postDelayed(this, 1000L);
        }
    };
    
    @org.jetbrains.annotations.Nullable()
    @java.lang.Override()
    public IBinder onBind(@org.jetbrains.annotations.NotNull()
    Intent intent) {
        stopwatchBinder = new StopwatchBinder();
        return stopwatchBinder;
    }

    @java.lang.Override()
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
    
    public StopwatchService() {
        super();
    }
    
    @Metadata(mv = {1, 1, 13}, d1 = {"\0(\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u0002\n\u0002\b\u0002\n\u0002\u0010\t\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000e\n\u0002\b\u0005\b\u0086\u0004\u0018\u00002\u00020\u0001B\u0005\u00a2\u0006\u0002\u0010\u0002J\u0006\u0010\u0003\u001a\u00020\u0004J(\u0010\u0005\u001a\u00020\u00042\u0006\u0010\u0006\u001a\u00020\u00072\u0006\u0010\b\u001a\u00020\t2\b\u0010\n\u001a\u0004\u0018\u00010\u000b2\u0006\u0010\f\u001a\u00020\u000bJ\u0006\u0010\r\u001a\u00020\u0004J\u0006\u0010\u000e\u001a\u00020\u0004J\u0006\u0010\u000f\u001a\u00020\u0004\u00a8\u0006\u0010"}, d2 = {"Lcom/privirix/timelogging/StopwatchService$StopwatchBinder;", "Landroid/os/Binder;", "(Lcom/privirix/timelogging/StopwatchService;)V", "discardTimer", "", "initStopwatch", "initialValue", "", "listener", "Lcom/privirix/timelogging/StopWatchListener;", "projectName", "", "state", "pauseStopWatch", "removeListener", "resumeStopwatch", "ivy_app_release"})
    public final class StopwatchBinder extends Binder {
        
        public final void initStopwatch(long initialValue, @org.jetbrains.annotations.NotNull()
        StopWatchListener listener, @org.jetbrains.annotations.Nullable()
        String projectName, @org.jetbrains.annotations.NotNull()
        String state) {
            StopwatchService.this.projectName = projectName == null ? "" : projectName;
            StopwatchService.this.listener = listener;
            currentDuration = initialValue;
            handler.removeCallbacksAndMessages(null);
            if ("running".equals(state)) {
                handler.postDelayed(stopwatchRunnable, 1000L);
            }
        }
        
        public final void pauseStopWatch() {
            Logger2.log("pauseStopWatch()");
            StopWatchListener currentListener = listener;
            if (currentListener != null) {
                currentListener.updateDuration(currentDuration);
            }
            handler.removeCallbacks(stopwatchRunnable);
        }
        
        public final void resumeStopwatch() {
            Logger2.log("resumeStopwatch()");
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(stopwatchRunnable, 1000L);
        }
        
        public final void discardTimer() {
            listener = null;
            handler.removeCallbacks(stopwatchRunnable);
            StopwatchService.this.stopForeground(true);
            StopwatchService.this.stopSelf();
        }
        
        public StopwatchBinder() {
            super();
        }
        
        public final void removeListener() {
            listener = null;
        }
    }
}
