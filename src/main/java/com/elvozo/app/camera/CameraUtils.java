package com.elvozo.app.camera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Camera;
import android.net.Uri;
import android.view.Surface;
import android.view.View;
import android.widget.ImageView;

import com.elvozo.android.R;
import com.elvozo.app.ElvozoApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Camera helpers: rotations, the preview matrix, focus areas, flash choices and the media scan of
 * a saved picture.
 */
public final class CameraUtils {

	private CameraUtils() {
	}

	/**
	 * A Surface.ROTATION_* constant in degrees.
	 */
	public static int toDegrees(int surfaceRotation) {
		switch (surfaceRotation) {
		case Surface.ROTATION_90:
			return 90;
		case Surface.ROTATION_180:
			return 180;
		case Surface.ROTATION_270:
			return 270;
		default:
			return 0;
		}
	}

	/**
	 * The rotation rounded to the nearest of 0, 90, 180 and 270.
	 */
	public static int normalizeRotation(float rotation) {
		int degrees = Math.round(rotation / 90f) * 90;
		return ((degrees % 360) + 360) % 360;
	}

	/**
	 * True when the rotation is nearer to 90 or 270 than to 0 or 180.
	 */
	public static boolean isSideways(float rotation) {
		int degrees = normalizeRotation(rotation);
		return degrees == 90 || degrees == 270;
	}

	/**
	 * Sets the preview's display orientation and a continuous focus mode when the camera has one.
	 */
	public static void applyCameraSettings(Activity activity, Camera.CameraInfo info, Camera camera, Camera.Parameters parameters) {
		int degrees = toDegrees(activity.getWindowManager().getDefaultDisplay().getRotation());
		int result;
		if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
			result = (360 - (info.orientation + degrees) % 360) % 360;
		} else {
			result = (info.orientation - degrees + 360) % 360;
		}
		camera.setDisplayOrientation(result);
		List<String> focusModes = parameters.getSupportedFocusModes();
		if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
			parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
		}
		camera.setParameters(parameters);
	}

	/**
	 * The JPEG rotation for a device orientation in degrees.
	 */
	public static int getPictureRotation(Camera.CameraInfo info, int orientation) {
		int rounded = normalizeRotation(orientation);
		if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
			return (info.orientation - rounded + 360) % 360;
		}
		return (info.orientation + rounded) % 360;
	}

	/**
	 * The focus area around a view point, in the camera's -1000..1000 coordinates. The matrix maps
	 * view points into those coordinates; the area is w x h scaled by coef and kept inside them.
	 */
	public static Rect calculateFocusArea(int w, int h, float coef, int x, int y, int viewWidth, int viewHeight, Matrix matrix) {
		int areaWidth = (int) (w * coef);
		int areaHeight = (int) (h * coef);
		int left = clamp(x - areaWidth / 2, 0, Math.max(0, viewWidth - areaWidth));
		int top = clamp(y - areaHeight / 2, 0, Math.max(0, viewHeight - areaHeight));
		RectF rect = new RectF(left, top, left + areaWidth, top + areaHeight);
		matrix.mapRect(rect);
		return new Rect(clamp(Math.round(rect.left), -1000, 1000), clamp(Math.round(rect.top), -1000, 1000),
				clamp(Math.round(rect.right), -1000, 1000), clamp(Math.round(rect.bottom), -1000, 1000));
	}

	private static int clamp(int value, int min, int max) {
		return Math.max(min, Math.min(max, value));
	}

	/**
	 * One icon per flash mode the camera has (off, auto, on), tagged with the mode's name.
	 */
	public static List<View> createFlashOptionViews(Activity activity, Camera camera) {
		List<View> views = new ArrayList<View>();
		List<String> modes = camera.getParameters().getSupportedFlashModes();
		if (modes == null) {
			return views;
		}
		String[] known = {Camera.Parameters.FLASH_MODE_OFF, Camera.Parameters.FLASH_MODE_AUTO, Camera.Parameters.FLASH_MODE_ON};
		int[] icons = {R.drawable.flash_off, R.drawable.flash_auto, R.drawable.flash};
		for (int i = 0; i < known.length; i++) {
			if (modes.contains(known[i])) {
				ImageView view = new ImageView(activity);
				view.setImageResource(icons[i]);
				view.setTag(known[i]);
				views.add(view);
			}
		}
		return views;
	}

	/**
	 * The matrix from the camera's -1000..1000 coordinates to a view of width x height, mirrored
	 * for a front camera and turned by the display orientation.
	 */
	public static void prepareMatrix(Matrix matrix, boolean mirror, int displayOrientation, int width, int height) {
		matrix.setScale(mirror ? -1 : 1, 1);
		matrix.postRotate(displayOrientation);
		matrix.postScale(width / 2000f, height / 2000f);
		matrix.postTranslate(width / 2f, height / 2f);
	}

	/**
	 * Tells the media scanner about a saved picture.
	 */
	public static void notifyMediaScanner(String path) {
		Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		intent.setData(Uri.fromFile(new File(path)));
		ElvozoApplication.getElvozoApplication().getAppContext().sendBroadcast(intent);
	}
}
