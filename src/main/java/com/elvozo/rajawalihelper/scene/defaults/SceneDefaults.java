package com.elvozo.rajawalihelper.scene.defaults;

/**
 * Defaults of the 3D scenes an app builds; the colour new scene objects start with.
 */
public class SceneDefaults {
    private static int defaultColor = 0xFFFFFFFF;

    public static void setDefaultColor(int color) {
        defaultColor = color;
    }
}
