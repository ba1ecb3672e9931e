/*
 * Checks the AR scene renderer on a 1080 x 1920 surface set up fresh for each test, with one frame
 * drawn before the test starts. It covers casting a screen point onto the floor and projecting it
 * back, bounds checks, tasks queued with run that take effect on the next frame, and a screenshot
 * request served by the frame after it is set. Each check that depends on queued work calls
 * onRenderFrame first.
 */
package com.elvozo.rajawalihelper;

import android.graphics.Bitmap;

import com.elvozo.app.ElvozoApplication;
import com.elvozo.rajawalihelper.geometry.BitmapPair;
import com.elvozo.rajawalihelper.geometry.BitmapSource;
import com.elvozo.rajawalihelper.overlay.BoxShape;
import com.elvozo.utils.BaseApplication;
import com.elvozo.utils.geom.PointF2;

import org.c.g.a.b_2;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ArSceneRendererTest {

    /**
     * A fresh renderer for each test, prepared by setUp.
     */
    private ArSceneRenderer renderer;

    @Before
    public void setUp() {
        // Set first, before the renderer is built.
        BaseApplication.instance = new ElvozoApplication(RuntimeEnvironment.getApplication());
        renderer = new ArSceneRenderer(false);
        // What the GL thread does: surface created, sized (the scene is built once), then frames.
        renderer.a((EGLConfig) null, null, 1080, 1920);
        renderer.a((GL10) null, 1080, 1920);
        renderer.onRenderFrame(null);
    }

    /** The scene is built, a screen point is picked on the floor and projects back to itself. */
    @Test
    public void picksTheFloorUnderAScreenPointAndProjectsItBack() {
        assertTrue(renderer.isReady() || renderer.S().n() > 0);
        // The camera stands 150 up looking along -z with a 45 degree field of view.
        b_2 hit = new b_2();
        // The worked numbers below rely on the camera placement described above and on the 1080 x
        // 1920 surface given in setUp.
        assertTrue(renderer.isPointOnPlane(540, 1500, 0, hit));
        assertEquals(0, hit.a, 0.01);
        assertEquals(0, hit.b, 0.01);
        // The expected value traces the ray: y 1500 is 540 below the centre row 960, or 540 / 960
        // = 0.5625 of the half height, so the ray drops 0.5625 x tan(22.5 degrees), about 0.233,
        // per unit ahead. It falls 150 after about 644, giving about -644.
        assertEquals(-150 / (0.5625 * Math.tan(Math.toRadians(22.5))), hit.c, 0.5);
        // A point straight ahead never meets the floor.
        assertFalse(renderer.isPointOnPlane(540, 700, 0, new b_2()));

        PointF2 screen = new PointF2();
        // Projecting the picked point back must land on the pixel it came from, to within half a
        // pixel.
        renderer.mapPointToScreen(hit, screen);
        assertEquals(540, screen.x, 0.5);
        assertEquals(1500, screen.y, 0.5);
        assertTrue(renderer.isInsideBounds(hit.a, 1, hit.c));
        // The same point moved out to -5000 falls outside the bounds, so isInsideBounds does not
        // accept every point.
        assertFalse(renderer.isInsideBounds(hit.a, 1, -5000));
    }

    @Test
    public void queuedTasksRunOnTheNextFrameAndObjectsJoinTheScene() {
        final BoxShape box = new BoxShape(new b_2(100, 100, 100));
        final boolean[] ran = new boolean[1];
        // Work given to run is queued and does not run at once; the flag and the addObject call
        // inside it show that it ran on the next frame.
        renderer.run(new org.c.j.a_2() {
            @Override
            protected void a() {
                ran[0] = true;
                renderer.addObject(box, null);
            }
        });
        assertFalse(ran[0]);
        renderer.onRenderFrame(null);
        assertTrue(ran[0]);
        assertTrue(renderer.S().m().contains(box));
        // Removal is checked only after a further frame has been drawn.
        renderer.removeObject(box);
        renderer.onRenderFrame(null);
        assertFalse(renderer.S().m().contains(box));
    }

    @Test
    public void screenshotIsServedByTheNextFrame() {
        final BitmapPair[] delivered = new BitmapPair[1];
        // Setting a capture target asks for a screenshot, which the next frame hands to
        // setBitmaps.
        renderer.setCaptureRequestTarget(new BitmapSource() {
            @Override
            public void setBitmaps(BitmapPair bitmap) {
                delivered[0] = bitmap;
            }

            @Override
            public Bitmap getBitmap() {
                return null;
            }

            @Override
            public ScaleType getScaleType() {
                return ScaleType.NONE;
            }

            @Override
            public ArSceneRenderer.CaptureMode getSource() {
                return ArSceneRenderer.CaptureMode.WithShapes;
            }
        });
        renderer.onRenderFrame(null);
        assertNotNull(delivered[0]);
        assertNotNull(delivered[0].original);
        // With ScaleType.NONE only the original bitmap is delivered, and scaled stays null.
        assertNull(delivered[0].scaled);
        // Portrait rotation keeps the read-back size.
        assertEquals(1080, delivered[0].original.getWidth());
        assertEquals(1920, delivered[0].original.getHeight());
    }
}
