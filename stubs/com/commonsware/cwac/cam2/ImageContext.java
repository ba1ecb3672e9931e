/* Stand-in for the CWAC-Cam2 fork's com.commonsware.cwac.cam2.ImageContext: a taken picture's JPEG bytes. */
package com.commonsware.cwac.cam2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class ImageContext {
    private final byte[] jpeg;

    ImageContext(byte[] jpeg) {
        this.jpeg = jpeg;
    }

    /** A thumbnail of the picture, at most 256 px on its long side. */
    public Bitmap buildResultThumbnail() {
        Bitmap full = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        if (full == null) return null;
        float scale = Math.min(1f, 256f / Math.max(full.getWidth(), full.getHeight()));
        return Bitmap.createScaledBitmap(full, Math.max(1, Math.round(full.getWidth() * scale)),
                Math.max(1, Math.round(full.getHeight() * scale)), true);
    }
}
