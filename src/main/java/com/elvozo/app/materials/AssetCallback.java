/*
 * Receives asset-loading callbacks: the asset type, a ready file, and each material map loaded
 * with its file extension.
 */
package com.elvozo.app.materials;

import java.io.File;

public interface AssetCallback {

    void onDone2();

    void onFileReady(File file);
    void onMapLoaded(String ext, File file, MaterialMapType materialMapType);

    void onAssetType(AssetType assetType);

    enum AssetType {
        AssetBinaryJSON, Model, Material, Texture
    }
}
