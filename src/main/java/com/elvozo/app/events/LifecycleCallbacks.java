/*
 * Hooks an implementer uses to react to show, hide, start, stop and destroy events.
 */
package com.elvozo.app.events;

public interface LifecycleCallbacks {
    void onShow();
    void onHide();
    void onStart();
    void onStop();
    void onDestroy();
}
