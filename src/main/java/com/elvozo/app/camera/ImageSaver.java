/*
 * Decodes the image at a path, lets the callback transform it, and writes the result back to the
 * same path as a JPEG. Success or failure is reported through onSaved: false for a null bitmap, a
 * failed write or an IOException.
 */
package com.elvozo.app.camera;

import android.graphics.Bitmap;

import com.elvozo.app.BaseElvozoApplication;
import com.elvozo.app.utils.ViewUtils;
import com.elvozo.utils.AppLog;

import java.io.File;
import java.io.IOException;

public class ImageSaver {

	private final static String TAG = "h";

	public interface SaveCallback {
		void onSaved(boolean success);

		Bitmap process(Bitmap bitmap);
	}

	public static void saveBitmap(String filePath, SaveCallback callback) {
		try {
			File file = new File(filePath);
			Bitmap bitmap = null;
			// A missing or empty file still reaches process, which receives null and may supply a
			// bitmap itself.
			if (file.exists() && file.length() > 0) {
				bitmap = (Bitmap) BaseElvozoApplication.getInstance2().getStorage().getLoader().decodeFile(file, 0, filePath, false, true, true);
			}
			bitmap = callback.process(bitmap);
			boolean saved = true;
			// A null result from process is logged and reported as a failed save.
			if (bitmap != null) {
				File newFile = ViewUtils.saveBitmapAsJpeg(bitmap, filePath);
				saved = newFile != null;
			} else {
				AppLog.getLogger().warn(TAG, "couldn't write bitmap to destination file");
				saved = false;
			}
			callback.onSaved(saved);

		} catch (IOException e) {
			callback.onSaved(false);
			AppLog.getLogger().logException(e);
		}

	}
}
