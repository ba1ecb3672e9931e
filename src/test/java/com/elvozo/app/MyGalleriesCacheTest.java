/*
 * One Robolectric test signs in as "anna", reloads the app's MyGalleriesCache and looks galleries
 * up by id.
 */
package com.elvozo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/**
 * The signed-in user's galleries are fetched from the API into the cache.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ElvozoShell.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class MyGalleriesCacheTest {

    @BeforeClass
    public static void standIn() {
        ApiStandIn.start();
    }

    @Test
    public void theUsersGalleriesAreFetched() {
        ApiStandIn.signIn("anna");
        MyGalleriesCache cache = ElvozoApplication.getElvozoApplication().getResourceHelper();
        // The assertions follow reload() with no waitFor, so they rely on the cache being filled
        // when reload returns.
        cache.reload();
        assertNotNull(cache.getGalleryById("g1"));
        assertEquals("Bathrooms", cache.getGalleryById("g3").getTitle());
        // g2 is expected to be missing from the galleries loaded for anna.
        assertNull(cache.getGalleryById("g2"));
    }
}
