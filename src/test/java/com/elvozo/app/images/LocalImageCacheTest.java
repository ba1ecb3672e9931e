package com.elvozo.app.images;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.elvozo.app.ApiStandIn;
import com.elvozo.app.ElvozoApplication;
import com.elvozo.app.ElvozoShell;
import com.elvozo.cache.CacheTarget;
import com.elvozo.cache.ImageCache;
import com.elvozo.cache.MemoryCache;
import com.elvozo.thumbs.PlainImageSource;
import com.elvozo.utils.FileUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * An image is downloaded into the disk cache and the memory cache, and its target is told.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ElvozoShell.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class LocalImageCacheTest {

    @BeforeClass
    public static void standIn() {
        ApiStandIn.start();
    }

    @Test
    public void anImageGoesToTheDiskAndMemoryCaches() throws Exception {
        ElvozoApplication app = ElvozoApplication.getElvozoApplication();
        // A thumbnail of the seed, served by the stand-in.
        PlainImageSource source = new PlainImageSource(ApiStandIn.start().baseUrl() + "/simgs/k1001_9.jpg");
        // The callback sets this flag and waitFor polls it, possibly on another thread, so an
        // atomic is used to make the write visible.
        final AtomicBoolean loaded = new AtomicBoolean();
        CacheTarget target = new CacheTarget() {
            @Override
            public void onLoaded() {
                loaded.set(true);
            }

            @Override
            public int getTargetHeight() {
                // Height 30 and width 40 match the 40 by 30 size passed in the request below.
                return 30;
            }

            @Override
            public int getTargetWidth() {
                return 40;
            }
        };

        ImageCache cache = app.getStorage();
        // The request returns before the image arrives, so the test waits for onLoaded and not for
        // this call.
        cache.requestImageWithListener(source, 40, 30, false, target);
        ApiStandIn.waitFor(loaded::get);
        // The disk cache is keyed by the sized URL, so the same getUrl(40, 30) key must be used to
        // find the stored file.
        assertTrue(cache.getDiskCache().getFile(source.getUrl(40, 30)).exists());
        // Once loaded, the entry for this source and target should hold a decoded Bitmap.
        MemoryCache.MemoryEntry entry = cache.getOrLoad(source, target, false);
        assertNotNull(entry);
        assertTrue(entry.value instanceof Bitmap);
    }

    @Test
    public void aMissingImageLeavesNoFileInTheDiskCache() throws Exception {
        ImageCache cache = ElvozoApplication.getElvozoApplication().getStorage();
        String url = ApiStandIn.start().baseUrl() + "/simgs/missing_9.jpg";
        File file = cache.getDiskCache().getFile(url);
        try {
            FileUtils.downloadFile(url, file, cache.getDiskCache().getTempDir());
        } catch (IOException expected) {
        }
        assertFalse(file.exists());
    }
}
