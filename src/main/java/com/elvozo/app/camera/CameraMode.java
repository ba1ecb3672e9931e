package com.elvozo.app.camera;

/**
 * Which camera a photo is taken with: the device's camera app, or the app's own camera (with or
 * without its gallery button, with products, or measuring in AR).
 */
public enum CameraMode {
	liveDesign, elvozoCamera, elvozoCameraWithoutGoToGallery, cameraWithOrWithoutProducts, cameraWith3DProduct, cameraWithProducts,
	visualsearch, arMeasureCamera, deviceCamera
}
