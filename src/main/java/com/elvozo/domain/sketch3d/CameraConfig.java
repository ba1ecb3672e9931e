package com.elvozo.domain.sketch3d;

import java.io.Serializable;

/**
 * Server data, read from JSON.
 */
public class CameraConfig implements Serializable {
}
