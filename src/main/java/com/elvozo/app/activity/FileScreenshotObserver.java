/*
 * Watches a screenshot folder for newly created files and passes each new file name to the
 * activity. The constructor chooses the folder once. If neither candidate folder exists, no
 * FileObserver is built, and start and stop then do nothing. The activity is held weakly, so
 * events that arrive after it has been collected are dropped.
 */
package com.elvozo.app.activity;

import android.os.Environment;
import android.os.FileObserver;

import java.io.File;
import java.lang.ref.WeakReference;

public class FileScreenshotObserver implements ScreenshotWatcher {

	private final FileObserver observer;
	private WeakReference<BaseActivity> activityRef;

	FileScreenshotObserver(final BaseActivity activity) {
		activityRef = new WeakReference<BaseActivity>(activity);
		final File screenshotFolderDcim = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Screenshots"
				+ File.separator);
		final File screenshotFolderPictures = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
				"Screenshots" + File.separator);
		String screenshotFolder = null;
		// The folders are checked in this order, so when both exist the Pictures one is used.
		if (screenshotFolderPictures.exists()) {
			screenshotFolder = screenshotFolderPictures.getAbsolutePath();
		} else if (screenshotFolderDcim.exists()) {
			screenshotFolder = screenshotFolderDcim.getAbsolutePath();
		}
		if (screenshotFolder == null) {
			observer = null;
		} else {
					observer = new FileObserver(screenshotFolder, FileObserver.CREATE) {
				@Override
				public void onEvent(int event, String file) {
					// FileObserver calls onEvent on its own background thread, so
					// onScreenshotTaken runs off the main thread here. The file argument is the
					// name relative to the watched folder.
					if (event == FileObserver.CREATE) {
						BaseActivity activity = activityRef.get();
						if (activity != null) {
							activity.onScreenshotTaken(file);
						}
					}
				}
			};
		}
	}

	@Override
	public void start() {

		if (observer != null) {
				observer.startWatching();
		}
	}

	@Override
	public void stop() {
		if (observer != null) {
				observer.stopWatching();
		}
	}
}
