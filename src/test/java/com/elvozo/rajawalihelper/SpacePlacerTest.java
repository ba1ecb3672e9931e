/*
 * Checks that a SpacePlacer, set as the renderer's background layer, puts a placement marker into
 * the scene when a floor product is added and moves the marker when a point is selected. Each step
 * is followed by a frame before its result is checked.
 */
package com.elvozo.rajawalihelper;

import com.elvozo.app.ElvozoApplication;
import com.elvozo.domain.Space;
import com.elvozo.rajawalihelper.overlay.BaseNode;
import com.elvozo.utils.BaseApplication;
import com.elvozo.utils.geom.Vector3;

import org.c.g.a.b_2;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SpacePlacerTest {

    /** Adding a product puts its placement marker into the scene; a selected contact point moves it there. */
    @Test
    public void productMarkerIsPlacedAndMoved() {
        BaseApplication.instance = new ElvozoApplication(RuntimeEnvironment.getApplication());
        ArSceneRenderer renderer = new ArSceneRenderer(false);
        renderer.a((EGLConfig) null, null, 1080, 1920);
        renderer.a((GL10) null, 1080, 1920);
        renderer.onRenderFrame(null);
        SpacePlacer placer = new SpacePlacer(renderer);
        // The placer becomes the background layer before any product is added.
        renderer.setBackgroundLayer(placer);

        placer.addProduct(new Vector3(10, 0, -100), Space.ProdType.FLOOR, true);
        renderer.onRenderFrame(null);
        BaseNode marker = placer.getModel();
        assertNotNull(marker);
        assertTrue(renderer.S().m().contains(marker));

        // The selected point is 50, 0, -200, and after a frame the marker's values must match 50
        // and -200.
        placer.onSelected(new Vector3(50, 0, -200));
        renderer.onRenderFrame(null);
        b_2 at = marker.ak();
        assertEquals(50, at.a, 0.01);
        assertEquals(-200, at.c, 0.01);
    }
}
