/*
 * Maps list items to view types and builds a view for each position.
 */
package com.elvozo.app.sketch.groundcontrol;

import android.view.View;

public interface ItemViewFactory<V extends View, E> {
    int getItemType(Object object);

    V createView(int position, E item);

}
