/*
 * Turns raw device-orientation degrees into quarter turns and reports each change to a
 * RotationListener. start enables the system listener only when the device can detect orientation;
 * release disables it and drops it, so start and stop do nothing afterwards. While suspended, the
 * latest quarter turn is still recorded, so resuming reports only a later change.
 */
package com.elvozo.app.camera;

import android.app.Activity;
import android.view.OrientationEventListener;

import com.elvozo.app.views.cam.RotationListener;

/**
 * Follows the device orientation and reports each change of quarter turn to its listener, unless
 * suspended.
 */
public class CameraOrientationHelper {
	private final RotationListener listener;
	private OrientationEventListener orientationListener;
	private float orientation;
	private boolean suspended;

	public CameraOrientationHelper(Activity activity, RotationListener listener) {
		this.listener = listener;
		orientationListener = new OrientationEventListener(activity) {
			@Override
			public void onOrientationChanged(int degrees) {
				if (degrees != ORIENTATION_UNKNOWN) {
					onOrientation(degrees);
				}
			}
		};
	}

	void onOrientation(int degrees) {
		int rounded = CameraUtils.normalizeRotation(degrees);
		// Compares with the last rounded value, so turns within one quarter (44 then 30, both
		// rounding to 0) report nothing; 350 rounds to 360, which wraps to 0.
		if (rounded != orientation) {
			orientation = rounded;
			if (!suspended && listener != null) {
				listener.onRotationChanged(orientation, true);
			}
		}
	}

	public void start() {
		if (orientationListener != null && orientationListener.canDetectOrientation()) {
			orientationListener.enable();
		}
	}

	public void stop() {
		if (orientationListener != null) {
			orientationListener.disable();
		}
	}

	public void release() {
		stop();
		orientationListener = null;
	}

	public void setSuspended(boolean suspended) {
		this.suspended = suspended;
	}

	/**
	 * The device orientation in degrees: 0, 90, 180 or 270.
	 */
	public float getOrientation() {
		return orientation;
	}
}
