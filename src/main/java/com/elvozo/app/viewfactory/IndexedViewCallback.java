/*
 * Callback receiving a position together with the view shown there.
 */
package com.elvozo.app.viewfactory;

import android.view.View;

public interface IndexedViewCallback {
    void onIndexedView(int position, View view);
}
