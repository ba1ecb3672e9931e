package com.elvozo.rajawalihelper.ui;

import com.elvozo.rajawalihelper.PlacementTool;

import org.c.d_2;

/**
 * Texts of the measurement labels a tool shows, one per index from 0 to getLastLabelIndex(), each
 * drawn at its reference object and turned by its angle.
 */
public interface MultiTextLabelProvider {
    int getLastLabelIndex();

    PlacementTool getTrackingObject();

    String getText(int index);

    d_2 getTextReferenceObject(int index);

    float getTextRotationAngleDegrees(int index);
}
