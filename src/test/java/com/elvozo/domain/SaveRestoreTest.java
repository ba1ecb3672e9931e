/*
 * Checks that entries survive a save and restore. A loaded video Space writes its state into a
 * Bundle through BundleStore, and a fresh Space reads it back and reloads to the same Title. A
 * Gallery's id alone, read back from its stored state, is enough to reload it. The class also
 * checks JSON parsing into nested plain classes, and that an Ad read from JSON reports a delay
 * bounded by its ExpireInSec.
 */
package com.elvozo.domain;

import com.elvozo.app.ApiStandIn;
import com.elvozo.app.ElvozoShell;
import android.os.Bundle;

import com.elvozo.app.utils.BundleStore;
import com.elvozo.utils.JsonUtils;
import com.elvozo.utils.PrefsStore;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Entries write what rebuilds them into the saved state, and an entry rebuilt from it loads
 * the same content again.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(application = ElvozoShell.class)
public class SaveRestoreTest {

    @BeforeClass
    public static void standIn() {
        ApiStandIn.start();
    }

    @Test
    public void restoredEntriesLoadTheSameContent() throws Exception {
        Space video = new Space();
        video.Id = "1005";
        video.RootCategoryId = "6";
        // The original is loaded before saving, so its Title is filled for the comparison after
        // the restored copy loads.
        ApiStandIn.load(video);
        Bundle saved = new Bundle();
        video.fillRestoreParams(new BundleStore(saved));

        Space restored = new Space();
        restored.loadFrom(new BundleStore(saved));
        // isVideo is checked before the restored copy loads, so the video kind must come from what
        // loadFrom read out of the Bundle alone.
        assertTrue(restored.isVideo());
        ApiStandIn.load(restored);
        assertEquals(video.Title, restored.Title);

        Gallery gallery = new Gallery();
        gallery.Id = "g3";
        PrefsStore galleryState = new BundleStore(new Bundle());
        gallery.fillRestoreParams(galleryState);
        Gallery restoredGallery = new Gallery();
        // Only the id is carried over, read back under Restorable.KEY_ID, so this reload depends
        // on fillRestoreParams having written that key.
        restoredGallery.Id = galleryState.getString(Restorable.KEY_ID);
        ApiStandIn.load(restoredGallery);
        assertEquals("Bathrooms", restoredGallery.Title);
    }

    static class Door {
        String name;
    }

    static class Room {
        Door door;
    }

    @Test
    public void aSavedStateHoldingAnotherRestoredStateIsRestored() {
        // The Door parsed alone is thrown away; the Room parse after it must still build its inner
        // Door from the nested JSON, giving "back" and not "front".
        JsonUtils.parseInto("{\"name\":\"front\"}", new Door());
        Room room = JsonUtils.parseInto("{\"door\":{\"name\":\"back\"}}", new Room());
        assertEquals("back", room.door.name);
    }

    @Test
    public void aReadAdIsDueWhenItExpires() {
        Ad ad = JsonUtils.gson().fromJson("{\"ExpireInSec\":60}", Ad.class);
        long delay = ad.getDelay(java.util.concurrent.TimeUnit.SECONDS);
        // The bounds allow for time passing between parsing and asking: with ExpireInSec 60 the
        // delay must be above 50 and at most 60 seconds, so a delay in the wrong unit or counted
        // from the wrong moment fails.
        assertTrue("delay " + delay, delay > 50 && delay <= 60);
    }
}
