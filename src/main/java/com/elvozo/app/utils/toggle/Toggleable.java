/*
 * Contract for controls that can be reset, refreshed and switched on or off, optionally with
 * animation.
 */
package com.elvozo.app.utils.toggle;

public interface Toggleable {
    void reset();

    void setEnabled(boolean selected);

    void setEnabledAnimated(boolean enabled, boolean animate);

    void refresh();
}
