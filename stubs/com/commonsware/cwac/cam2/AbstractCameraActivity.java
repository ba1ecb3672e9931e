/* Stand-in for the CWAC-Cam2 fork's com.commonsware.cwac.cam2.AbstractCameraActivity (not served): the focus and facing settings the app passes. */
package com.commonsware.cwac.cam2;

public abstract class AbstractCameraActivity {
    public enum FocusMode { CONTINUOUS, OFF, EDOF }

    public enum Facing {
        FRONT, BACK;

        public boolean isFront() { return this == FRONT; }
    }

    private AbstractCameraActivity() { }
}
