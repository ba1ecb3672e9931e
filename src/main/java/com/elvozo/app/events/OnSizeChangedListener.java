/*
 * Receives a view's new width and height together with its previous ones.
 */
package com.elvozo.app.events;

import android.view.View;

public interface OnSizeChangedListener {
    void onSizeChanged(View view, int w, int h, int oldw, int oldh);
}
