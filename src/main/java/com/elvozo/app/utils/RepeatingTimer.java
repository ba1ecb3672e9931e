/*
 * Runs a callback over and over on the main thread, every intervalMillis, between start() and
 * stop().
 */
package com.elvozo.app.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class RepeatingTimer {
    private final int messageId = 1;
    /**
     * Default gap between ticks; it is read at each reschedule, so setInterval applies from the
     * next tick.
     */
    private long intervalMillis = 250;
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == messageId) {
                // Clearing pending ticks first means two quick start() calls still give a single
                // chain of ticks.
                handler.removeMessages(messageId);
                if (callback != null) {
                    callback.run();
                }
                // Checked after the callback, so a stop() inside it ends the chain.
                if (running) {
                    handler.sendEmptyMessageDelayed(messageId, intervalMillis);
                }
            }
        }
    };

    private Runnable callback;

    private boolean running;

    public void setCallback(Runnable callback) {
        this.callback = callback;
    }

    public void setInterval(long intervalMillis) {
        this.intervalMillis = intervalMillis;
    }

    /**
     * Starts the ticks: the first one comes once the main thread is free.
     */
    public void start() {
        running = true;
        handler.sendEmptyMessage(messageId);
    }

    /**
     * Stops the ticks; start() begins them again.
     */
    public void stop() {
        running = false;
        handler.removeMessages(messageId);
    }

}
