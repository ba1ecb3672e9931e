package com.elvozo.rajawalihelper.ui;

import com.elvozo.rajawalihelper.PlacementTool;

/**
 * A label provider that counts its handles: one label per handle, tracked by its handler.
 */
public interface TextLabelProvider extends MultiTextLabelProvider {
    PlacementTool asHandler();

    int getHandleCount();

    @Override
    default int getLastLabelIndex() {
        return getHandleCount() - 1;
    }

    @Override
    default PlacementTool getTrackingObject() {
        return asHandler();
    }
}
