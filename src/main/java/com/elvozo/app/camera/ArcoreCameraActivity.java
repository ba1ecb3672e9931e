/*
 * Variant of the sketch camera that uses an ArcoreCameraFragment and, when a screen opened with
 * request code 777 returns RESULT_OK, passes RESULT_OK back and closes.
 */
package com.elvozo.app.camera;

import android.content.Intent;

import com.commonsware.cwac.cam2.AbstractCameraActivity;
import com.commonsware.cwac.cam2.CameraController;
import com.commonsware.cwac.cam2.FlashMode;

import java.util.List;

public class ArcoreCameraActivity extends SketchCameraActivity {
    public static int cameraRequestCode = 777;

    @Override
    protected SketchCameraFragment createFragInstance() {
        return new ArcoreCameraFragment();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == cameraRequestCode) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    @Override
    protected CameraController createCameraController(AbstractCameraActivity.FocusMode focusMode, List<FlashMode> flashModes) {
        // With a null controller the inherited init builds no camera engine, since it only does so
        // for a non-null controller.
        return null;
    }
}
