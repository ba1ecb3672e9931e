/*
 * Turns local files, URIs and app drawable names into bitmaps for the image cache. decodeFile can
 * first read only the bounds to pick a power-of-two sample size, then decodes for real and can
 * rotate the result by EXIF. resizeTo reads only the bounds to report dimensions. fetchUrl depends
 * on setContext having been called first, which LocalImageCache does in its constructor.
 */
package com.elvozo.app.images;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;

import com.elvozo.utils.BaseApplication;
import com.elvozo.app.ElvozoApplication;
import com.elvozo.app.DrawableCache;
import com.elvozo.app.utils.AndroidUtils;
import com.elvozo.app.utils.ResourceUtils;
import com.elvozo.app.utils.UriBitmapLoader;
import com.elvozo.cache.CacheLoader;
import com.elvozo.utils.AppLog;
import com.elvozo.utils.geom.IntRatio;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class LocalImageDecoder implements CacheLoader {

	private static final String TAG = "a";

	private Context context;

	@Override
	public Object decodeFile(File f, int requestSize, String mimeType, boolean checkImageSize, boolean rotate, boolean mutable) throws IOException {
		// decode image size
		boolean scale = requestSize != 0 && requestSize != Integer.MIN_VALUE;
		FileInputStream stream1 = null;
		FileInputStream fis = null;
		try {
			BitmapFactory.Options o = new BitmapFactory.Options();
			int scaleTo = 1;
			// Sampling happens only when a real size is requested (neither 0 nor
			// Integer.MIN_VALUE) and checkImageSize is set; otherwise scaleTo stays 1 and the full
			// image is decoded.
			if (scale && checkImageSize) {
				fis = new FileInputStream(f);
				o.inJustDecodeBounds = true;
				BitmapFactory.decodeStream(fis, null, o);
				fis.close();

				// Negative bounds mean the header could not be read, so the file is deleted and
				// null is returned.
				if (o.outWidth < 0 || o.outHeight < 0) {
					AppLog.getLogger().warn(TAG, "Decoding error " + f.getName() + " " + o.outWidth + "/" + o.outHeight);

					f.delete();
					return null;
				}
				// Starting from half size, keeps halving while both halves still reach requestSize
				// or either half is 3379 or more. Example: 4000x3000 with requestSize 500 goes
				// 2000x1500, 1000x750, 500x375 and stops with scaleTo 4, decoding to about
				// 1000x750.
				int width_tmp = o.outWidth / 2;
				int height_tmp = o.outHeight / 2;
				while (true) {
					if (((width_tmp >= requestSize) && (height_tmp >= requestSize)) == false && width_tmp < 3379 && height_tmp < 3379)
						break;
					width_tmp /= 2;
					height_tmp /= 2;
					scaleTo *= 2;
				}
				AppLog.getLogger().debug(TAG, "scale is " + scaleTo + " because width is " + width_tmp + " height is " + height_tmp + " request size is " + requestSize);
			}

			// decode with inSampleSize
			o.inSampleSize = scaleTo;
			o.inJustDecodeBounds = false;
			o.inPurgeable = true;
			o.inInputShareable = true;
			o.inMutable = mutable;
			// A fresh stream is needed because the bounds pass consumed and closed the first one.
			stream1 = new FileInputStream(f);

			Bitmap ret = BitmapFactory.decodeFileDescriptor(stream1.getFD(), null, o);
			stream1.close();

			// A failed decode deletes the file and logs, but the method carries on with ret as it
			// is.
			if (ret == null || ret.getWidth() < 0) {
				AppLog.getLogger().warn(TAG, "ImageUtils.decodeFile(): null or width 0");
				f.delete();
			}
			if (rotate)
				ret = AndroidUtils.rotateBitmapByExif(ret, f.getAbsolutePath());
			return ret;
		} catch (IOException e) {
			f.delete();
			AppLog.getLogger().error(TAG, e);
			throw e;
		} finally {
			// These closes cover exits by exception before the explicit close calls; closing an
			// already closed FileInputStream has no effect.
			if (stream1 != null)
				try {
					stream1.close();
				} catch (IOException ignore) {
				}
			if (fis != null)
				try {
					fis.close();
				} catch (IOException ignore) {
				}
		}

	}

	@Override
	public void resizeTo(File f, IntRatio ratio, boolean useExif) {
		BitmapFactory.Options o = new BitmapFactory.Options();

		FileInputStream fis = null;
		try {
			fis = new FileInputStream(f);
			o.inJustDecodeBounds = true;
			BitmapFactory.decodeStream(fis, null, o);
			// EXIF rotations of 90 or 270 degrees swap width and height, so a 4000x3000 photo
			// tagged ROTATE_90 yields 3000 by 4000. On IOException the ratio is left unchanged.
			if (useExif) {
				int exif = AndroidUtils.getExifOrientation(f.getPath());
				if (exif == ExifInterface.ORIENTATION_ROTATE_270 || exif == ExifInterface.ORIENTATION_ROTATE_90)
					ratio.set(o.outHeight, o.outWidth);
				else
					ratio.set(o.outWidth, o.outHeight);
			} else
				ratio.set(o.outWidth, o.outHeight);
		} catch (IOException e) {
			AppLog.getLogger().error(TAG, e);
		} finally {
			if (fis != null)
				try {
					fis.close();
					fis = null;
				} catch (IOException ignore) {
				}
		}
	}

	@Override
	public Object fetchUrl(String url) throws IOException {
		return UriBitmapLoader.loadBitmap(context, url);
	}

	@Override
	public Object decodeAppResource(String resource) {
		// Builds on decodeString and converts the returned drawable to a bitmap.
		return DrawableCache.toBitmap((Drawable) decodeString(resource));
	}

	@Override
	public Object decodeString(String resource) {
		// Keeps only the text after the last slash, so "drawable/icon" becomes "icon". With no
		// slash, lastIndexOf gives -1 and the whole string is kept.
		String resourceName = resource.substring(resource.lastIndexOf("/") + 1, resource.length());
		Application ctx = ((ElvozoApplication) BaseApplication.getInstance()).getAppContext();

		return ctx.getResources().getDrawable(ResourceUtils.getResourceId(ctx, resourceName));
	}

	public void setContext(Context context) {
		this.context = context;
	}
}
