/*
 * Serializable server data for a 3D mesh; its only attribute is its size, nested under Attributes.
 */
package com.elvozo.domain.sketch3d;

import java.io.Serializable;

/**
 * Server data, read from JSON.
 */
public class Mesh implements Serializable {
    public MeshAttributes Attributes;

    public static class MeshAttributes implements Serializable {
        public com.elvozo.utils.geom.Size3d Size;
    }
}
