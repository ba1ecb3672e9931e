/*
 * Kinds of material texture map passed to AssetCallback.onMapLoaded.
 */
package com.elvozo.app.materials;

public enum MaterialMapType {
    ALBEDO, NORMAL, METALIC
}
