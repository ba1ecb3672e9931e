/*
 * Checks the room view's picking of wall gaps and the inflation of the light debug controls. In
 * the first test two measure points stand 200 apart on the floor at depth -400. A gap built
 * between them is added both to the renderer's scene and to the SceneRenderer, and hitTest on
 * screen points projected from 3D positions must return the two shapes only when the point lies on
 * that gap. Removing one point's joints must drop the gap from both. The second test inflates a
 * layout and checks that moving a seek bar updates its label.
 */
package com.elvozo.rajawalihelper;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.elvozo.android.R;
import com.elvozo.app.ElvozoApplication;
import com.elvozo.app.utils.ViewUtils;
import com.elvozo.rajawalihelper.geometry.GeometryUtils;
import com.elvozo.rajawalihelper.overlay.SpaceGapLayout;
import com.elvozo.sketch.SketchManager;
import com.elvozo.sketch.item.Point3dShape;
import com.elvozo.utils.BaseApplication;
import com.elvozo.utils.geom.PointF2;

import org.c.g.a.b_2;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import kotlin.Pair;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class SceneRendererTest {

    /** A tap on the wall between two measured points of the room view gives those two points. */
    @Test
    public void hitTestOnAGapReturnsItsTwoPoints() {
        BaseApplication.instance = new ElvozoApplication(RuntimeEnvironment.getApplication());
        ArSceneRenderer renderer = new ArSceneRenderer(false);
        SceneRenderer room = new SceneRenderer(renderer, new SketchManager());
        renderer.a((EGLConfig) null, null, 1080, 1920);
        renderer.a((GL10) null, 1080, 1920);

        Point3dShape left = new Point3dShape(true, false);
        Point3dShape right = new Point3dShape(true, false);
        MeasureSegment a = new MeasureSegment(left, renderer);
        MeasureSegment b = new MeasureSegment(right, renderer);
        a.setLocked(false);
        b.setLocked(false);
        a.getModel().setWorldPosition(-100, 0, -400);
        b.getModel().setWorldPosition(100, 0, -400);
        // The wall point tested below sits at 50, half of the 100 given here.
        SpaceGapLayout gap = GeometryUtils.createSpaceGap(a, b, 100);
        // The gap is added to both the renderer and the room, and removeJointsWith below must take
        // it out of both.
        renderer.addObject(gap, null);
        room.addObject(gap);
        renderer.onRenderFrame(null);

        PointF2 onWall = new PointF2();
        // The midpoint between the two points, 50 up, is mapped to the screen, so the tap lands on
        // the gap wherever the camera puts it.
        renderer.mapPointToScreen(new b_2(0, 50, -400), onWall);
        Pair<Point3dShape, Point3dShape> hit = room.hitTest(onWall.x, onWall.y);
        assertNotNull(hit);
        assertSame(left, hit.getFirst());
        assertSame(right, hit.getSecond());

        PointF2 aside = new PointF2();
        renderer.mapPointToScreen(new b_2(400, 50, -400), aside);
        // At 400 to the right the point is past the right-hand point at 100, off the gap, so
        // nothing is hit.
        assertNull(room.hitTest(aside.x, aside.y));

        // Removing a point's joints takes the gap out of the picks and out of the scene.
        renderer.removeJointsWith(a);
        // A frame is drawn so the removal takes effect before the checks.
        renderer.onRenderFrame(null);
        assertNull(room.hitTest(onWall.x, onWall.y));
        assertFalse(renderer.S().m().contains(gap));
    }

    /** The light debug controls bind their bars and labels when inflated. */
    @Test
    public void lightDebugControlsInflateBound() {
        BaseApplication.instance = new ElvozoApplication(RuntimeEnvironment.getApplication());
        // Set before inflating, since the controls bind during inflation.
        ViewUtils.resourceIdClass = R.id.class;
        ViewGroup root = (ViewGroup) LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.shader_debug_view_inner, null);
        SceneLightsDebugView lights = (SceneLightsDebugView) root.getChildAt(0);
        ((SeekBar) lights.getChildAt(0)).setProgress(75);
        // Progress 75 shows as 0.75, a hundredth of the progress.
        assertEquals("0.75", ((TextView) lights.getChildAt(1)).getText().toString());
    }
}
