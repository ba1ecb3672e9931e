/*
 * Detects screenshots by listening for changes to the external images MediaStore table and
 * checking the newest image after each change. onChange queries all images sorted newest first by
 * DATE_TAKEN and looks only at the top row. It reports that row only when its bucket is named
 * Screenshots, its name differs from the last one reported and its DATA path exists on disk. start
 * and stop register and unregister the observer, each only while the activity is still reachable
 * and READ_EXTERNAL_STORAGE is granted.
 */
package com.elvozo.app.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;

import java.io.File;
import java.lang.ref.WeakReference;

public class MediaStoreScreenshotObserver implements ScreenshotWatcher {
	private final ContentObserver observer;
	private WeakReference<BaseActivity> activityRef;
	/**
	 * Holds the last reported name, so further change notifications while the same image is still
	 * the newest row don't repeat the callback.
	 */
	private String lastScreenshotName = "";

	MediaStoreScreenshotObserver(final BaseActivity activity) {
		activityRef = new WeakReference<BaseActivity>(activity);
		// The handler on the main looper makes onChange, and so onScreenshotTaken, run on the main
		// thread.
		observer = new ContentObserver(new Handler(Looper.getMainLooper())) {

			@Override
			public void onChange(boolean selfChange, Uri uri) {
				super.onChange(selfChange, uri);
				
				Cursor cursor = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null,
						MediaStore.Images.ImageColumns.DATE_TAKEN + " DESC");
				if(cursor==null) {
					return;
				}
				try {
					if(cursor.moveToFirst() ) {
						final String file = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DISPLAY_NAME));
						final String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME));
						String data = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
						if( "Screenshots".equalsIgnoreCase(path) && lastScreenshotName.equals(file)==false) {
							// A row whose DATA path is null or not yet on disk is skipped and not
							// recorded, so a later change can still report it.
							boolean exists = data != null && new File(data).exists();
							if(exists) {
								lastScreenshotName = file;
								activity.onScreenshotTaken(file);
							}
						}
					}
				} finally {
					cursor.close();
				}
			}
		};
	}
	
	@Override
	public void start() {
		BaseActivity activity = activityRef.get();
		if( activity != null ) {
			if(ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
				return;
			}
			// Passing true also delivers changes for URIs below the images table, such as single
			// image rows.
			activity.getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, observer);
		}
	}

	@Override
	public void stop() {
		BaseActivity activity = activityRef.get();
		if( activity != null ) {
			if(ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
				return;
			}
			activity.getContentResolver().unregisterContentObserver(observer);
		}
	}
}
