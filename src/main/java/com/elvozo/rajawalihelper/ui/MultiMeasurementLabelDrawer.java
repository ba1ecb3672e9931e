/*
 * Draws several labels for one tracking object by wrapping each index of a MultiTextLabelProvider
 * in an anonymous LabelDrawer. Each label reads its text, reference object and rotation from the
 * provider on every draw, so only the number of labels is fixed at construction.
 */
package com.elvozo.rajawalihelper.ui;

import android.graphics.Canvas;

import org.c.d_2;

import java.util.ArrayList;

public final class MultiMeasurementLabelDrawer implements ObjectTrackerDrawer {

    private final int[] viewPort;
    private final MultiTextLabelProvider textProvider;

    private final ArrayList<LabelDrawer> labelDrawersList = new ArrayList<>();

    public MultiMeasurementLabelDrawer(int[] viewPort, MultiTextLabelProvider textProvider) {
        this.viewPort = viewPort;
        this.textProvider = textProvider;
        // Indices run from 0 through getLastLabelIndex inclusive, so a last index of 2 gives three
        // drawers and -1 gives none.
        int count = this.textProvider.getLastLabelIndex() + 1;
        for (int i = 0; i < count; i++) {
            final int index = i;
            labelDrawersList.add(new LabelDrawer(this.viewPort,
                    this.textProvider.getTrackingObject()) {
                @Override
                public String getText() {
                    return textProvider.getText(index);
                }

                @Override
                public d_2 getTextReferenceObject() {
                    return textProvider.getTextReferenceObject(index);
                }

                @Override
                public float getTextRotationAngleDegrees() {
                    return textProvider.getTextRotationAngleDegrees(index);
                }
            });
        }
    }

    @Override
    public boolean draw(Canvas canvas) {
        for (LabelDrawer labelDrawer : labelDrawersList) {
            labelDrawer.draw(canvas);
        }
        // Returns true whether or not any single label drew.
        return true;
    }

    @Override
    public int drawOrder() {
        return 20;
    }
}
