/*
 * Marker type that adds nothing to Checkable, so implementers can be typed as checkable items.
 */
package com.elvozo.app.events;

import android.widget.Checkable;

public interface CheckableItem extends Checkable {
}
