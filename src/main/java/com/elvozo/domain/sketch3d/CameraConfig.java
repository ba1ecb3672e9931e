package com.elvozo.domain.sketch3d;

import java.io.Serializable;

/**
 * Server data, read from JSON.
 */
public class CameraConfig implements Serializable {
    /** The camera's 4x4 world transform, column major. */
    public double[] Transform;
    public CameraAttributes Attributes;

    public static class CameraAttributes implements Serializable {
        public double Near;
        public double Far;
        public double FOV;
    }
}
