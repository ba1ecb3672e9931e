/*
 * Opens a uri string read-only through the content resolver and decodes the stream into a Bitmap
 * with default options. It returns null when no descriptor is returned, the descriptor's
 * FileDescriptor is null, the uri cannot be opened, or decoding yields nothing. The descriptor and
 * the stream are both closed in finally, and close errors are ignored.
 */
package com.elvozo.app.utils;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes a bitmap from a uri opened through the content resolver.
 */
public class UriBitmapLoader {

    public static Bitmap loadBitmap(Context context, String imageUrl) {
        Bitmap bitmap = null;
        AssetFileDescriptor afd = null;
        InputStream is = null;
        try {
            Uri uri = Uri.parse(imageUrl);
            // Only FileNotFoundException is caught; other exceptions from the resolver or decoder
            // propagate after the finally block closes what was opened.
            afd = context.getContentResolver().openAssetFileDescriptor(
                    uri,
                    "r");
            // The early return still runs finally, which closes nothing here since afd is null.
            if (afd == null) return null;
            FileDescriptor fd = afd.getFileDescriptor();
            if (fd != null) {
                is = new FileInputStream(fd);
                BitmapFactory.Options options = new BitmapFactory.Options();
                // The Rect receives the decoder's padding output and is discarded.
                bitmap = BitmapFactory.decodeStream(is, new Rect(), options);
            }
        } catch (FileNotFoundException e) {
            // the uri could not be opened, null is returned
        } finally {
            try {
                if (afd != null) {
                    afd.close();
                }
            } catch (IOException e) {
            }
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
            }
        }
        return bitmap;
    }
}
