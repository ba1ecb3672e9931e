/*
 * Keeps a list of design images with an active index, plus a floor height that changes only on
 * large moves. getCurrentImage returns null for an empty list and falls back to the last image
 * when the index is out of range. setFloorPlaneHeight creates the tracked value on its first call
 * and then ignores small changes; getFloorHeight reads that value and gives 0 before any call.
 */
package com.elvozo.sketch.model.threed;

import com.elvozo.sketch.model.ChangeTrackedValue;
import com.elvozo.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/* live design */
public class LiveDesignData {

    public int CurrentActiveImageIndex = 0;
    public List<LiveDesignImage> LiveDesignImages = new ArrayList<LiveDesignImage>();
	private  ChangeTrackedValue FloorHeight;
    /**
     * Example: from 100.0, a new value of 110.0 differs by 10.0 and is ignored, while 110.2
     * differs by 10.2 and is stored.
     */
    private final double FLOOR_HEIGHT_CHANGE_THRESHOLD = 10.16;

    /**
     * the image at the active index, or the last image if the index is out of range
     */
    public LiveDesignImage getCurrentImage() {

        if (CollectionUtils.isEmpty(LiveDesignImages)) {
            return null;
        }

        if (CurrentActiveImageIndex >= 0
                && CurrentActiveImageIndex < LiveDesignImages.size()) {
            return LiveDesignImages.get(CurrentActiveImageIndex);
        } else {
            // A negative index also lands here.
            return LiveDesignImages.get(LiveDesignImages.size() - 1);
        }
    }

	public boolean setFloorPlaneHeight(double nextValue) {
        if (FloorHeight == null) {
            FloorHeight = new ChangeTrackedValue(nextValue);
            return true;
        }
        /* height changes not above the threshold are ignored */
		if (Math.abs(nextValue - FloorHeight.getValue()) > FLOOR_HEIGHT_CHANGE_THRESHOLD) {
			FloorHeight.setValue(nextValue);
			return true;
		}
		else {
			return false;
		}
	}

    public double getFloorHeight() {
        if (FloorHeight == null) {
            return 0d;
        } else {
            return FloorHeight.getValue();
        }
    }
}
