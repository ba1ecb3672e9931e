/*
 * Label above a placement marker that shows its measured distance, anchored to the marker's offset
 * node.
 */
package com.elvozo.rajawalihelper.ui;

import com.elvozo.app.utils.ViewUtils;
import com.elvozo.rajawalihelper.PlacementMarkerTool;
import com.elvozo.utils.LengthFormatter;

import org.c.d_2;

public final class PlacementMarkerMeasurementLabelDrawer extends LabelDrawer {

    private final PlacementMarkerTool trackingObject;
    private final int TEXT_OFFSET_FROM_CENTER = ViewUtils.dpToPx(10);

    public PlacementMarkerMeasurementLabelDrawer(int[] viewPort, PlacementMarkerTool trackingObject) {
        super(viewPort, trackingObject);
        this.trackingObject = trackingObject;
    }

    @Override
    public d_2 getTextReferenceObject() {
        return trackingObject.getOffsetNode();
    }

    @Override
    public String getText() {
        // A zero or negative distance gives empty text, which makes the base draw skip the label.
        return trackingObject.getDistance() > 0 ? LengthFormatter.format(trackingObject.getDistance()) : "";
    }

    @Override
    public float getYTextOffset() {
        // Raises the label centre by 10dp plus the full box height, so the lower edge of the box
        // sits 10dp plus one half-height above the projected point.
        return -(TEXT_OFFSET_FROM_CENTER + this.getBgHalfHeight() * 2);
    }

    @Override
    public int drawOrder() {
        return 40;
    }
}
