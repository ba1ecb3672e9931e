/*
 * Adapts either an already decoded Bitmap or an app drawable resource id to ImageSource. The
 * bitmap constructor fills the size at once. The resource constructor defers decoding until
 * getPayload, which decodes once, keeps the bitmap and then fills the size. Every URL request
 * returns the same key whatever size is asked, so one source maps to one cache entry.
 */
package com.elvozo.app.images;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.elvozo.app.ElvozoApplication;
import com.elvozo.thumbs.ImageSource;
import com.elvozo.thumbs.ThumbSize;
import com.elvozo.utils.Describable;
import com.elvozo.utils.geom.IntRatio;

import java.util.List;

public class BitmapImageSource implements ImageSource {
    
    private Bitmap bitmap;
    private int resourceId;
    /**
     * Holds width as numerator and height as denominator; with the resource constructor it stays
     * unset until getPayload has run.
     */
    private IntRatio size = new IntRatio();

    public BitmapImageSource(int resourceId) {
        this.resourceId = resourceId;
    }
    
    public BitmapImageSource(Bitmap bitmap) {
        this.bitmap = bitmap;
        size.numerator = bitmap.getWidth();
        size.denominator = bitmap.getHeight();
    }

    @Override
    public String getUrl(ThumbSize size) {
        return getKey();
    }

    @Override
    public String getUrl(int width, int height) {
        return getKey();
    }

    @Override
    public String getKey() {
        // A nonzero resource id becomes the key, so id 17 gives "17"; otherwise the bitmap's
        // hashCode is used.
        return resourceId !=0 ? String.valueOf(resourceId) : String.valueOf(bitmap.hashCode());
    }

    @Override
    public IntRatio getSize() {
        return size;
    }

    @Override
    public ThumbSize[] getSizes() {
        return new ThumbSize[0];
    }

    @Override
    public Object getPayload() {
        if (bitmap == null) {
            // Decoding uses the application context's resources and happens on whichever thread
            // first calls getPayload.
            bitmap = BitmapFactory.decodeResource(ElvozoApplication.getElvozoApplication().getAppContext().getResources(), resourceId);
            size.numerator = bitmap.getWidth();
            size.denominator = bitmap.getHeight();
        }
        return bitmap;
    }

    @Override
    public boolean isRefreshable() {
        return false;
    }

    @Override
    public boolean isDimensionless() {
        return false;
    }

    @Override
    public List<Describable> getOverlays() {
        return null;
    }

    @Override
    public boolean isVideo() {
        return true;
    }
}
