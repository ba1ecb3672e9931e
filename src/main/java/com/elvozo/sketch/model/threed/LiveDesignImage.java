package com.elvozo.sketch.model.threed;

import com.elvozo.domain.sketch3d.CameraConfig;

/* One live design photo: where it is and the camera it was taken with (Gson). */
public class LiveDesignImage {
    public CameraConfig Camera;
    public String Url;
}
