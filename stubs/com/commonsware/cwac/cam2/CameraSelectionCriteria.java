/* Stand-in for the CWAC-Cam2 fork's com.commonsware.cwac.cam2.CameraSelectionCriteria: which camera to open. */
package com.commonsware.cwac.cam2;

public class CameraSelectionCriteria {
    private AbstractCameraActivity.Facing facing = AbstractCameraActivity.Facing.BACK;
    private boolean facingExactMatch;

    public AbstractCameraActivity.Facing getFacing() { return facing; }

    public boolean isFacingExactMatch() { return facingExactMatch; }

    public static class Builder {
        private final CameraSelectionCriteria criteria = new CameraSelectionCriteria();

        public Builder facing(AbstractCameraActivity.Facing facing) {
            criteria.facing = facing;
            return this;
        }

        public Builder facingExactMatch(boolean match) {
            criteria.facingExactMatch = match;
            return this;
        }

        public CameraSelectionCriteria build() { return criteria; }
    }
}
