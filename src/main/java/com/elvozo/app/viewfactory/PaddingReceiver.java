/*
 * Implemented by views that accept their divider padding as a rectangle.
 */
package com.elvozo.app.viewfactory;

import android.graphics.Rect;

public interface PaddingReceiver {
    void setPadding(Rect padding);
}
