/*
 * Converts the display's Surface rotation to degrees and combines it with the camera sensor
 * orientation to get a preview display orientation. Front cameras are mirrored, and the caller can
 * choose to map 90° to 270°.
 */
package com.elvozo.app.camera;

import android.content.Context;
import android.hardware.Camera.CameraInfo;
import android.view.Surface;
import android.view.WindowManager;

public class DisplayRotation {
	private static final String TAG = "i";

	public static int getDisplayOrientation(Context context, CameraInfo info, boolean allowRightAngle) {
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		int rotation = wm.getDefaultDisplay().getRotation();
		int degrees = 0;
		// Any rotation constant not listed keeps degrees at 0.
		switch (rotation) {
		case Surface.ROTATION_0:
			degrees = 0;
			break;
		case Surface.ROTATION_90:
			degrees = 90;
			break;
		case Surface.ROTATION_180:
			degrees = 180;
			break;
		case Surface.ROTATION_270:
			degrees = 270;
			break;
		}

		int result;
		if (info.facing == CameraInfo.CAMERA_FACING_FRONT) {
			result = (info.orientation + degrees) % 360;
			// Example: sensor 270 at display 0 gives 270, which mirrors to 90; with
			// allowRightAngle false, that becomes 270.
			result = (360 - result) % 360; // compensate the mirror
			if (!allowRightAngle && result == 90) {
				result = 270;
			}
		} else { // back-facing
			// Example: sensor 90 at display 90 gives (90 - 90 + 360) % 360 = 0.
			result = (info.orientation - degrees + 360) % 360;
		}
		return result;
	}

}
