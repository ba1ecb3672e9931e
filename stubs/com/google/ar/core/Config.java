/* Stand-in for ARCore's com.google.ar.core.Config: the session settings the code sets. */
package com.google.ar.core;

public class Config {
    public enum UpdateMode { BLOCKING, LATEST_CAMERA_IMAGE }
    public enum FocusMode { FIXED, AUTO }
    public enum PlaneFindingMode { DISABLED, HORIZONTAL, VERTICAL, HORIZONTAL_AND_VERTICAL }
    public enum CloudAnchorMode { DISABLED, ENABLED }
    public enum LightEstimationMode { DISABLED, AMBIENT_INTENSITY }

    UpdateMode updateMode = UpdateMode.BLOCKING;
    FocusMode focusMode = FocusMode.FIXED;
    PlaneFindingMode planeFindingMode = PlaneFindingMode.HORIZONTAL;
    CloudAnchorMode cloudAnchorMode = CloudAnchorMode.DISABLED;
    LightEstimationMode lightEstimationMode = LightEstimationMode.AMBIENT_INTENSITY;

    public Config(Session session) { }

    public Config setUpdateMode(UpdateMode mode) { updateMode = mode; return this; }

    public Config setFocusMode(FocusMode mode) { focusMode = mode; return this; }

    public Config setPlaneFindingMode(PlaneFindingMode mode) { planeFindingMode = mode; return this; }

    public Config setCloudAnchorMode(CloudAnchorMode mode) { cloudAnchorMode = mode; return this; }

    public Config setLightEstimationMode(LightEstimationMode mode) { lightEstimationMode = mode; return this; }

    public PlaneFindingMode getPlaneFindingMode() { return planeFindingMode; }
}
