/*
 * Drives a classic android.hardware.Camera taken from the cam2 controller's session, for the
 * sketch fragment running in camera mode. It reads and writes Camera.Parameters for picture
 * rotation, focus, flash and zoom. The inner ControlHandler is the layout's handler, and its
 * isPreviewReady check (camera non-null) gates most calls. resumePreview restores the saved flash
 * mode, records the original focus areas, applies camera settings and sets rotation. Tap-to-focus
 * depends on the inverted preview matrix built in onPreviewSizeChanged, and resetToAutoFocus later
 * returns the camera to continuous focus with those original areas. The flash mode and camera
 * index are saved to the app settings.
 */
package com.elvozo.app.camera;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.hardware.Camera;
import android.hardware.Camera.Area;
import android.hardware.Camera.AutoFocusCallback;
import android.hardware.Camera.CameraInfo;
import android.hardware.Camera.Parameters;
import android.media.ExifInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.commonsware.cwac.cam2.CameraEngine;
import com.commonsware.cwac.cam2.CameraView;
import com.commonsware.cwac.cam2.ClassicCameraEngine;
import com.elvozo.app.BaseElvozoApplication;
import com.elvozo.app.ElvozoApplication;
import com.elvozo.app.utils.AndroidUtils;
import com.elvozo.android.R;
import com.elvozo.domain.Space;
import com.elvozo.rajawalihelper.ArSceneRenderer;
import com.elvozo.utils.AppLog;
import com.elvozo.utils.geom.Size2;
import com.elvozo.utils.geom.Vector3;

import java.util.ArrayList;
import java.util.List;

public class CameraFragment2 extends SketchCameraFragment {

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Camera settings are reapplied after a configuration change; this is skipped when
		// isCameraOpen is false, because getCamera would then be null.
		if (isCameraOpen())
			CameraUtils.applyCameraSettings(getActivity(), getCameraInfo(), getCamera(), getCamera().getParameters());
	}

	@Override
	protected ArSceneRenderer createRenderer() {
		return new ArSceneRenderer(true);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		getSketchManager().setCameraMode(true);
	}

	@Override
	protected void setCameraRotation() {
		if (isCameraOpen()) {
			CameraInfo info = new CameraInfo();
			Camera.getCameraInfo(getCameraId(), info);

			Camera camera = getCamera();
			Camera.Parameters params = camera.getParameters();
			// The helper's orientation is truncated to whole degrees. getPictureRotation combines
			// it with the sensor info, and setRotation then sets the rotation recorded for
			// captured JPEGs.
			int rr = (int) cameraOrientationHelper.getOrientation();
			params.setRotation(CameraUtils.getPictureRotation(info, rr));
			camera.setParameters(params);
		}
	}

	public boolean isCameraOpen() {
		return cameraLayoutInterface.isPreviewReady();
	}

	@Override
	public void onEventMainThread(CameraEngine.OpenedEvent event) {
		super.onEventMainThread(event);
		// A non-null exception means no camera was opened, so there is nothing to resume.
		if (event.exception == null) {
			cameraLayoutInterface.resumePreview();
		}
	}

	@Override
	boolean isCameraFacingFront() {
		return getCameraInfo().facing == CameraInfo.CAMERA_FACING_FRONT;
	}

	/**
	 * Ignores the tap when there is no camera, no matrix yet (it is set in onPreviewSizeChanged),
	 * unreadable parameters, no focus-area support, or a focus indicator already showing. That
	 * last check stops overlapping taps. Otherwise it runs one auto-focus pass on the tapped
	 * region, and the callback hides the indicator and posts onFocusDone after a delay.
	 */
	private void focusOnTouch(int x, int y) {
		if (!isCameraOpen()) {
			return;
		}
		if (matrix == null) {
			return;
		}

		Camera camera = getCamera();
		if (camera != null) {
			Parameters parameters;
			try {
				parameters = camera.getParameters();
			} catch (RuntimeException e) {
				return;
			}
			if (parameters.getMaxNumFocusAreas() < 1) {
				return;
			}
			if (cameraLayout.getCameraControlView().isFocusVisible()) {
				return;
			}

			// Drops any delayed onFocusDone left by an earlier tap, so it cannot fire in the
			// middle of this new focus cycle.
			getBaseActivity().getHandler().removeCallbacks(onFocusDone);
			resetToAutoFocus();
			cameraLayout.getCameraControlView().showFocus(x, y, true);
			camera.cancelAutoFocus();

			CameraView cameraView = cameraLayout.getCameraView();
			// focusArea is passed as both width and height with scale 1.0. The inverted matrix
			// translates the view-pixel tap for calculateFocusArea.
			Rect focusRect = CameraUtils.calculateFocusArea(focusArea, focusArea, 1.0f, x, y, cameraView.getWidth(), cameraView.getHeight(), matrix);

			setFocusMode(parameters, "auto");
			// setFocusMode falls back to the first supported mode when "auto" is missing, so a
			// focus area is set only if auto was really applied.
			if (parameters.getFocusMode().equals("auto") && parameters.getMaxNumFocusAreas() > 0) {
				List<Area> focusAreas = new ArrayList<Camera.Area>();
				// 1000 is the largest weight a Camera.Area accepts.
				focusAreas.add(new Area(focusRect, 1000));
				parameters.setFocusAreas(focusAreas);
			}

			try {
				// A failed setParameters is only logged, and autoFocus then runs with the camera's
				// previous parameters.
				camera.setParameters(parameters);
			} catch (RuntimeException e) {
				AppLog.getLogger().warn("camera", "setParams failed");
			}
			camera.autoFocus(new AutoFocusCallback() {
				@Override
				public void onAutoFocus(boolean success, Camera camera) {
					cameraLayout.getCameraControlView().hideFocus();
					getBaseActivity().getHandler().postDelayed(onFocusDone, MESSAGE_RESUME_CONTIOUES_FOCUS_DELAY);
				}
			});
		}
	}

	@Override
	public void resetToAutoFocus() {
		// Restores originalFocusAreas only when continuous-picture mode is supported. Otherwise
		// the first supported mode is kept and the areas are left unchanged.
		if (isCameraOpen()) {
			Camera camera = getCamera();
			Parameters parameters = camera.getParameters();
			if (setFocusMode(parameters, Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
				parameters.setFocusAreas(originalFocusAreas);
			}
			camera.setParameters(parameters);
		}
	}

	/**
	 * Returns whether the requested mode was applied. For example, with supported modes [fixed,
	 * infinity] and a request for "auto", the mode becomes "fixed" and the method returns false.
	 */
	private boolean setFocusMode(Parameters parameters, String modeType) {
		List<String> available = parameters.getSupportedFocusModes();
		if (available.contains(modeType)) {
			parameters.setFocusMode(modeType);
			return true;
		} else {
			parameters.setFocusMode(available.get(0));
			return false;
		}
	}

	/**
	 * Returns null until both the controller and its session exist. The descriptor is cast to
	 * ClassicCameraEngine.Descriptor, so a session from any other engine type would fail here.
	 */
	public Camera getCamera() {
		if (getController() != null) {
			if (getController().getSession() != null) {
				return ((ClassicCameraEngine.Descriptor) getController().getSession().getDescriptor()).getCamera();
			}
		}
		return null;
	}

	@Override
	public CameraLayoutHandler createHandler() {
		return new ControlHandler();
	}

	private class ControlHandler extends CameraLayoutHandler {
		@Override
		public void setFlashMode(String mode) {
			if (isPreviewReady()) {
				Camera camera = getCamera();
				Parameters parameters = camera.getParameters();
				// getSupportedFlashModes can be null on cameras without flash. Only a supported
				// mode is applied and saved, under the key that resumePreview reads back.
				List<String> options = parameters.getSupportedFlashModes();
				if (options != null) {
					if (options.contains(mode)) {
						parameters.setFlashMode(mode);
						BaseElvozoApplication.getInstance2().getSettings().putString("cameraFlashMode", mode);
					}
				}
				camera.setParameters(parameters);

			}
		}

		@Override
		public void toggleOverlay() {
			cameraLayout.getCameraControlView().hideFocus();

			// Cancels any pending onFocusDone before switching, so it cannot act on the newly
			// opened camera. The resulting index is then saved.
			getBaseActivity().getHandler().removeCallbacks(onFocusDone);

			if (isPreviewReady()) {
				getController().switchCamera();
				BaseElvozoApplication.getInstance2().getSettings().putInteger("cameraIndex", getController().getCameraIndex());
			}
		}

		@Override
		public void takePhoto() {
			if (isPreviewReady()) {
				cameraLayoutInterface.onPhotoCaptureStarted();

				Bitmap b = cameraLayout.getCameraView().getBitmap();
				View v = cameraLayout.get3dSurface();

				// crop the preview to the size of the 3d surface, centered
				Bitmap b2 = Bitmap.createBitmap(b, (b.getWidth() - v.getWidth()) / 2, (b.getHeight() - v.getHeight()) / 2, v.getWidth(), v.getHeight());

				float rotation = cameraLayout.getCurrentRotation();
				// Rotates the opposite way to the layout rotation (90 maps to 270 and 270 to 90).
				// Any other value, including 0, leaves the crop unrotated; the comparison is exact
				// float equality.
				if (rotation == 90) {
					b2 = AndroidUtils.rotateBitmap(b2, ExifInterface.ORIENTATION_ROTATE_270);
				} else if (rotation == 180) {
					b2 = AndroidUtils.rotateBitmap(b2, ExifInterface.ORIENTATION_ROTATE_180);
				} else if (rotation == 270) {
					b2 = AndroidUtils.rotateBitmap(b2, ExifInterface.ORIENTATION_ROTATE_90);
				}

				ElvozoApplication.getElvozoApplication().getServiceFactory().showBitmap(CameraFragment2.this, b2);
			}
		}

		@Override
		public void addDoor(Vector3 doorPlace) {
		}

		@Override
		public void addWindow(Vector3 windowPlace) {
		}

		@Override
		public void addPoint() {
		}

		@Override
		public void undoPoint() {
		}

		@Override
		public void startPreview() {
		}

		@Override
		public void stopPreview() {
		}

		@Override
		public void onFocusTap(int x, int y) {
			focusOnTouch(x, y);
		}

		@Override
		public int getMaxZoom() {
			// -1 tells the caller there is no open camera.
			if (isPreviewReady()) {
				return getCamera().getParameters().getMaxZoom();
			} else {
				return -1;
			}

		}

		@Override
		public int getZoom() {
			if (isPreviewReady()) {
				return getCamera().getParameters().getZoom();
			} else {
				return -1;
			}
		}

		@Override
		public void setZoom(int zg) {
			if (isPreviewReady()) {
				Camera c = getCamera();
				Camera.Parameters params = c.getParameters();
				params.setZoom(zg);
				c.setParameters(params);
			}
		}

		@Override
		public Size2 getPreviewSize() {
			if (isPreviewReady()) {
				Camera.Size sz = getCamera().getParameters().getPreviewSize();
				return new Size2(sz.width, sz.height);
			}
			return null;
		}

		@Override
		public Size2 getPictureSize() {
			if (isPreviewReady()) {
				Camera.Size sz = getCamera().getParameters().getPictureSize();
				return new Size2(sz.width, sz.height);
			}
			return null;
		}

		@Override
		public List<View> getFlashOptions() {
			if (isPreviewReady()) {
				return CameraUtils.createFlashOptionViews(getActivity(), getCamera());
			} else {
				List<View> res = new ArrayList<View>();
				return res;
			}
		}

		@Override
		public int getCameraCount() {
			if (getController() != null) {
				return getController().getNumberOfCameras();
			}
			// With no controller yet, one camera is reported.
			return 1;
		}

		@Override
		public boolean isPreviewReady() {
			return getCamera() != null;
		}

		@Override
		public void onPreviewSizeChanged(int w, int h) {
			// prepareMatrix is given the mirror flag for the front camera and the display
			// orientation, allowing 90°. The result is inverted into the matrix field that
			// focusOnTouch uses. If m cannot be inverted, Matrix.invert leaves matrix as the fresh
			// identity.
			CameraInfo info = new CameraInfo();

			Camera.getCameraInfo(getCameraId(), info);

			boolean isFront = (info.facing == CameraInfo.CAMERA_FACING_FRONT);

			matrix = new Matrix();
			Matrix m = new Matrix();

			CameraUtils.prepareMatrix(m, isFront, DisplayRotation.getDisplayOrientation(getActivity(), info, true), w, h);

			m.invert(matrix);
		}

		@Override
		public void resumePreview() {
			super.resumePreview();

			Camera camera = getCamera();
			if (camera == null) {
				// The toast is shown only while the fragment is resumed.
				if (isResumed())
					Toast.makeText(getActivity(), R.string.could_not_open_camera, Toast.LENGTH_LONG).show();
			} else {
				Parameters parameters = camera.getParameters();

				// The saved flash mode is applied only if the current camera supports it, since
				// after a switch the new camera may not.
				String f = BaseElvozoApplication.getInstance2().getSettings().getStringOrDefault("cameraFlashMode", null);
				if (f != null) {
					if (parameters.getSupportedFlashModes() != null) {
						if (parameters.getSupportedFlashModes().contains(f)) {
							parameters.setFlashMode(f);
							camera.setParameters(parameters);
						}
					}
				}

				try {
					// If getFocusAreas throws NumberFormatException, the focus areas are cleared
					// in these parameters, and originalFocusAreas keeps its previous value.
					originalFocusAreas = parameters.getFocusAreas();
				} catch (NumberFormatException e) {
					parameters.setFocusAreas(new ArrayList<Camera.Area>());
				}

				CameraUtils.applyCameraSettings(getActivity(), getCameraInfo(), getCamera(), parameters);
				// setCameraRotation runs after applyCameraSettings and fetches its own fresh
				// parameters before setting the rotation.
				setCameraRotation();

				if (f != null) {
					cameraLayout.getCameraControlView().getFlash().setSelectedMode(f);
				}

				// Saves the index of the camera now open, under the same key toggleOverlay writes.
				BaseElvozoApplication.getInstance2().getSettings().putInteger("cameraIndex", getController().getCameraIndex());
			}
		}
	}

	private int getCameraId() {
		// Unlike getCamera, this does not check for null: it needs a live controller and session.
		return ((ClassicCameraEngine.Descriptor) getController().getSession().getDescriptor()).getCameraId();
	}

	public CameraInfo getCameraInfo() {
		CameraInfo info = new CameraInfo();
		Camera.getCameraInfo(getCameraId(), info);
		return info;
	}

	@Override
	protected void setVisualChatEntryPointEnabled(boolean vcEnabled) {
		// not support vc
	}

	@Override
	protected void startVisualChat(Space space) {
		// not support vc
	}

}
