package com.elvozo.domain;

import android.app.Application;

import android.os.Bundle;

import com.elvozo.app.utils.BundleStore;
import com.elvozo.requests.ApiStandIn;
import com.elvozo.utils.PrefsStore;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * D8: entries write what rebuilds them into the saved state, and an entry rebuilt from it loads
 * the same content again.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(application = Application.class)
public class SaveRestoreTest {

    @Rule
    public ApiStandIn api = new ApiStandIn();

    @Test
    public void restoredEntriesLoadTheSameContent() throws Exception {
        Space video = new Space();
        video.Id = "1005";
        video.RootCategoryId = "6";
        api.load(video);
        Bundle saved = new Bundle();
        video.fillRestoreParams(new BundleStore(saved));

        Space restored = new Space();
        restored.loadFrom(new BundleStore(saved));
        assertTrue(restored.isVideo());
        api.load(restored);
        assertEquals(video.Title, restored.Title);

        Gallery gallery = new Gallery();
        gallery.Id = "g3";
        PrefsStore galleryState = new BundleStore(new Bundle());
        gallery.fillRestoreParams(galleryState);
        Gallery restoredGallery = new Gallery();
        restoredGallery.Id = galleryState.getString(Restorable.KEY_ID);
        api.load(restoredGallery);
        assertEquals("Bathrooms", restoredGallery.Title);
    }
}
