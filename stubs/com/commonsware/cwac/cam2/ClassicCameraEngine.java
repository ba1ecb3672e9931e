/* Stand-in for the CWAC-Cam2 fork's com.commonsware.cwac.cam2.ClassicCameraEngine: cameras through android.hardware.Camera. */
package com.commonsware.cwac.cam2;

import android.content.Context;
import android.hardware.Camera;

public class ClassicCameraEngine extends CameraEngine {
    /** One opened camera. */
    public static class Descriptor {
        private final int cameraId;
        private final Camera camera;

        Descriptor(int cameraId, Camera camera) {
            this.cameraId = cameraId;
            this.camera = camera;
        }

        public Camera getCamera() { return camera; }

        public int getCameraId() { return cameraId; }
    }

    ClassicCameraEngine(Context context) { super(context); }

    @Override
    int getNumberOfCameras() { return Camera.getNumberOfCameras(); }

    @Override
    Object open(int cameraIndex) {
        return new Descriptor(cameraIndex, Camera.open(cameraIndex));
    }

    @Override
    void close(Object descriptor) {
        Camera camera = ((Descriptor) descriptor).getCamera();
        if (camera != null) camera.release();
    }

    @Override
    boolean isFront(int cameraIndex) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraIndex, info);
        return info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
    }
}
