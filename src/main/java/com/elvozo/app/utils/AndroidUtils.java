package com.elvozo.app.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Device and platform queries.
 */
public class AndroidUtils {

	public static int getStatusBarHeight(Context context) {
		int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
	}

	public static boolean hasCamera(Context context) {
		return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
	}

	public static boolean isMarshmallowOrLater() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
	}

	public static void requestFocusAndShowKeyboard(EditText widget) {
		widget.requestFocus();
		InputMethodManager imm = (InputMethodManager) widget.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.showSoftInput(widget, InputMethodManager.SHOW_IMPLICIT);
		}
	}

	/**
	 * Amazon's Kindle Fire tablets (no Google Play services).
	 */
	public static boolean isSdkAtLeast(int sdkInt) {
		return Build.VERSION.SDK_INT >= sdkInt;
	}

	/** Opens this app's page in the app store; the store's web page when no store app is there. */
	public static void openAppInStore(android.app.Activity activity) {
		String packageName = activity.getPackageName();
		try {
			activity.startActivity(new android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse("market://details?id=" + packageName)));
		} catch (android.content.ActivityNotFoundException e) {
			activity.startActivity(new android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
		}
	}

	public static boolean isKindleFire() {
		return "Amazon".equalsIgnoreCase(Build.MANUFACTURER) && Build.MODEL != null && Build.MODEL.startsWith("K");
	}

	/**
	 * The EXIF orientation of the image file, ORIENTATION_NORMAL when it has none or can't be read.
	 */
	public static int getExifOrientation(String path) {
		try {
			return new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
		} catch (Exception e) {
			return ExifInterface.ORIENTATION_NORMAL;
		}
	}

	/**
	 * The bitmap turned upright by the image file's EXIF orientation.
	 */
	public static Bitmap rotateBitmapByExif(Bitmap bitmap, String path) {
		if (bitmap == null) {
			return null;
		}
		return rotateBitmap(bitmap, getExifOrientation(path));
	}

	/**
	 * The bitmap turned by an EXIF orientation value (ORIENTATION_ROTATE_90/180/270); other values
	 * leave it as is.
	 */
	public static Bitmap rotateBitmap(Bitmap bitmap, int exifOrientation) {
		int degrees;
		switch (exifOrientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				degrees = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				degrees = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				degrees = 270;
				break;
			default:
				return bitmap;
		}
		Matrix m = new Matrix();
		m.postRotate(degrees);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
	}

	public static void setSoftwareLayer(android.view.View view) {
		view.setLayerType(android.view.View.LAYER_TYPE_SOFTWARE, null);
	}

	public static void setHardwareLayer(android.view.View view) {
		view.setLayerType(android.view.View.LAYER_TYPE_HARDWARE, null);
	}
}
