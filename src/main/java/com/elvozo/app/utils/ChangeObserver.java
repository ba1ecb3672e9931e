/*
 * Forwards content-change notifications to a RotationBase callback on the given Handler.
 * Self-notifications are accepted too, so changes made from this process also reach
 * onSettingsChanged.
 */
package com.elvozo.app.utils;

import android.database.ContentObserver;
import android.os.Handler;

public class ChangeObserver extends ContentObserver {

    private RotationBase callback;

    public ChangeObserver(Handler handler, RotationBase callback) {
        super(handler);
        this.callback = callback;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        callback.onSettingsChanged();
    }

    @Override
    public boolean deliverSelfNotifications() {
        return true;
    }
}
