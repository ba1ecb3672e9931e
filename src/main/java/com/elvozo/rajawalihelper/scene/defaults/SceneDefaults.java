package com.elvozo.rajawalihelper.scene.defaults;

/**
 * Defaults of the 3D scenes an app builds; the colour new scene objects start with is not kept.
 */
public class SceneDefaults {
    public static void setDefaultColor(int color) {
    }
}
