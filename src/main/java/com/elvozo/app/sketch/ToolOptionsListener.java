/*
 * Receives the list of tool option views when it changes, or a reset.
 */
package com.elvozo.app.sketch;

import java.util.List;

public interface ToolOptionsListener {
    void onToolsChanged(List<ToolOptionView> options);
    void onReset();
}
