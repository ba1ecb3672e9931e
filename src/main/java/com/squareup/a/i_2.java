package com.squareup.a;

import android.os.Looper;

/** Asserts proper threading is used for a {@link com.squareup.otto.Bus} object. */
public interface i_2 {
    /** A thread enforcer which does no verification. */
    i_2 a = new i_2() {
        // Empty on purpose, so any thread may use the bus.
        @Override
        public void a(com.squareup.otto.Bus bus) {
        }
    };

    /** Enforce all operations are performed on the main thread. */
    static final i_2 b = new i_2() {
        @Override
        public void a(com.squareup.otto.Bus bus) {
            // A thread without a looper gets null from myLooper(), so it fails this check as well.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                throw new IllegalStateException("Event bus " + bus
                        + " accessed from non-main thread " + Looper.myLooper());
            }
        }
    };

    /** Throw if the event bus is using illegal threading. */
    void a(com.squareup.otto.Bus bus);
}
