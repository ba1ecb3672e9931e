/*
 * Listener notified with a position and the view at that position.
 */
package com.elvozo.app.viewfactory;

import android.view.View;

public interface IndexedViewListener {
    void onIndexedView(int position, View view);
}
