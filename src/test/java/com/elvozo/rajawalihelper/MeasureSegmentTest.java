package com.elvozo.rajawalihelper;

import com.elvozo.app.ElvozoApplication;
import com.elvozo.sketch.item.Point3dShape;
import com.elvozo.utils.BaseApplication;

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

@RunWith(RobolectricTestRunner.class)
public class MeasureSegmentTest {

    /** Measure points placed on the floor give the outline's area and length, with rulers between them. */
    @Test
    public void closedChainOfPointsMeasuresAreaAndPerimeter() {
        BaseApplication.instance = new ElvozoApplication(RuntimeEnvironment.getApplication());
        ArSceneRenderer renderer = new ArSceneRenderer(false);
        renderer.a((EGLConfig) null, null, 1080, 1920);
        renderer.a((GL10) null, 1080, 1920);

        double[][] corners = {{0, 0, 0}, {300, 0, 0}, {300, 0, -200}, {0, 0, -200}};
        MeasureSegment[] points = new MeasureSegment[4];
        for (int i = 0; i < 4; i++) {
            points[i] = new MeasureSegment(new Point3dShape(true, false), renderer);
            points[i].setLocked(false);
            points[i].getModel().setWorldPosition(corners[i][0], corners[i][1], corners[i][2]);
        }
        for (int i = 0; i < 4; i++) {
            points[i].setNext(points[(i + 1) % 4]);
            points[(i + 1) % 4].setPrev(points[i]);
        }
        renderer.onRenderFrame(null);

        assertEquals(300 * 200, points[0].getTargetX(), 1e-6);
        assertEquals(2 * (300 + 200), points[0].getTargetY(), 1e-6);
        // Each point after the first draws the ruler from its previous point.
        assertNotNull(points[1].getVisibleRuler());
        assertEquals(300, points[1].getRulerLength(), 1e-6);
        assertEquals(200, points[2].getRulerLength(), 1e-6);

        // An open chain has no area.
        points[0].setPrev(null);
        points[3].setNext(null);
        assertNull(points[0].getVisibleRuler());
        assertEquals(0, points[1].getTargetX(), 1e-6);

        // Hiding the head, which has no ruler, hides the ruler to the next point.
        points[0].setVisible(false);
        assertFalse(points[1].getVisibleRuler().Z());
    }
}
