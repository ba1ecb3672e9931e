/*
 * Image cache rooted in the application's data directory. It keeps bitmaps in memory, weighed by
 * BitmapSizeCalculator, and loads them with LocalImageDecoder.
 */
package com.elvozo.app.images;

import android.content.Context;

import com.elvozo.app.BaseElvozoApplication;
import com.elvozo.cache.CacheLoader;
import com.elvozo.cache.ImageCache;
import com.elvozo.cache.MemoryCache;

import java.io.IOException;

public class LocalImageCache extends ImageCache {

    public LocalImageCache(Context context) throws IOException {
        // The loader cast on the next line needs getLoader to yield the LocalImageDecoder that
        // createLoader supplies. Setting its context there is what lets fetchUrl resolve URIs.
        super(BaseElvozoApplication.getInstance2().getDataDir2());
        ((LocalImageDecoder) getLoader()).setContext(context);
    }
    
    
    public static final String CACHE_NAME = "com.elvozo.app.h.d";

    @Override
    protected MemoryCache createMemoryCache() {
        return new BitmapSizeCalculator();
    }
    

    @Override
    protected CacheLoader createLoader() {
        return new LocalImageDecoder();
    }
}
