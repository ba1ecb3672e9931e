package com.elvozo.sketch;

import android.graphics.BitmapFactory;

import com.elvozo.app.ApiStandIn;
import com.elvozo.app.ElvozoApplication;
import com.elvozo.app.ElvozoShell;
import com.elvozo.domain.sketch3d.Room;
import com.elvozo.sketch.model.Sketch;
import com.elvozo.sketch.model.threed.Sketch3dAttributes;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import java.io.File;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/**
 * A sketch's room template comes from the API, and the three background images of its floor
 * are downloaded into the background asset cache.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ElvozoShell.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class RoomTemplateLoaderTest {

    @BeforeClass
    public static void startApi() {
        ApiStandIn.start();
    }

    @Test
    public void loadsTheTemplateAndItsFloorImages() throws Exception {
        // Loading starts only once the app's site id is known; waitFor blocks until then.
        ApiStandIn.waitFor(() -> ElvozoApplication.getElvozoApplication().getSiteId() != null);
        Sketch sketch = new Sketch(0);
        Sketch3dAttributes attributes = new Sketch3dAttributes();
        attributes.TemplateId = "room1";
        attributes.RoomFloorComboId = "oak";
        sketch.setAttributes3d(attributes);
        // Each atomic reference is a holder the listener can set from another thread, which this
        // thread reads after waiting.
        AtomicReference<Room> room = new AtomicReference<>();
        AtomicReference<File[]> images = new AtomicReference<>();

        new RoomTemplateLoader().loadTemplate(sketch, new RoomLoadListener() {
            @Override
            public void onEmpty() {
            }

            @Override
            public void onRoomLoaded(Room loaded) {
                room.set(loaded);
            }

            @Override
            public void onImagesLoaded(File albedo, File bakedLight, File reflectiveLight) {
                images.set(new File[]{albedo, bakedLight, reflectiveLight});
            }
        });

        // Only the images are waited on. room is read with no wait of its own, so onRoomLoaded is
        // expected to have run before the images arrive.
        ApiStandIn.waitFor(() -> images.get() != null);
        assertEquals("Small kitchen", room.get().Name);
        File[] files = images.get();
        for (File f : files) {
            // Decoding each file and checking its width shows that the three downloads are real
            // images, not empty or error bodies.
            assertTrue(BitmapFactory.decodeFile(f.getPath()).getWidth() > 0);
        }
        // Albedo and baked light are different pictures.
        assertNotEquals(files[0].length(), files[1].length());
    }
}
