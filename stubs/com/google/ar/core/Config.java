/* Stand-in for ARCore's com.google.ar.core.Config: the session settings the code sets; only the plane finding mode is kept. */
package com.google.ar.core;

public class Config {
    public enum UpdateMode { BLOCKING, LATEST_CAMERA_IMAGE }
    public enum FocusMode { FIXED, AUTO }
    public enum PlaneFindingMode { DISABLED, HORIZONTAL, VERTICAL, HORIZONTAL_AND_VERTICAL }
    public enum CloudAnchorMode { DISABLED, ENABLED }
    public enum LightEstimationMode { DISABLED, AMBIENT_INTENSITY }

    PlaneFindingMode planeFindingMode = PlaneFindingMode.HORIZONTAL;

    public Config(Session session) { }

    /**
     * Ignores its argument, like the focus, cloud anchor and light setters; ARCore's Config keeps
     * each.
     */
    public Config setUpdateMode(UpdateMode mode) { return this; }

    public Config setFocusMode(FocusMode mode) { return this; }

    public Config setPlaneFindingMode(PlaneFindingMode mode) { planeFindingMode = mode; return this; }

    public Config setCloudAnchorMode(CloudAnchorMode mode) { return this; }

    public Config setLightEstimationMode(LightEstimationMode mode) { return this; }

    public PlaneFindingMode getPlaneFindingMode() { return planeFindingMode; }
}
