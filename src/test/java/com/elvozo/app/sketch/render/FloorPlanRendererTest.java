/*
 * Runs under Robolectric with native graphics, so Bitmap, Canvas and Matrix really rasterize and
 * transform. The floor-plan test builds a SketchManager and SketchView around a 400 x 300 sketch
 * and places four Point3dShape corners through point hosts made by RajawalaSketchFactory. It then
 * asks SketchDocuments.createShapeGroup for the plan and checks its walls, their lengths, how the
 * plan fits the view, and the drawn pixels. The sketchView helper repeats the manager and view
 * setup for the smaller tests. Those tests cover a matrix applied twice, a FrameDrawable drawn
 * twice, and the cursor drawn at the drag point.
 */
package com.elvozo.app.sketch.render;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.view.View;

import com.elvozo.app.ElvozoShell;
import com.elvozo.app.sketch.drawables.FrameDrawable;
import com.elvozo.app.sketch.SketchView;
import com.elvozo.rajawalihelper.ArSceneRenderer;
import com.elvozo.rajawalihelper.MeasureSegment;
import com.elvozo.rajawalihelper.RajawalaSketchFactory;
import com.elvozo.sketch.SketchManager;
import com.elvozo.sketch.SketchView2;
import com.elvozo.sketch.item.Point3dShape;
import com.elvozo.sketch.item.Zoomer;
import com.elvozo.sketch.model.Sketch;
import com.elvozo.sketch.model.SketchDocument;
import com.elvozo.sketch.style.SketchDocuments;
import com.elvozo.utils.geom.PointF2;
import com.elvozo.utils.geom.Size2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Corners placed on the floor in 3D become a floor plan laid out in the sketch, drawn with its
 * walls and their lengths.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ElvozoShell.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FloorPlanRendererTest {

    @Test
    public void cornersOnTheFloorMakeAFloorPlan() throws Exception {
        Sketch sketch = new Sketch(0);
        sketch.setSize(new Size2(400, 300));
        SketchManager manager = new SketchManager();
        // The proxy gives SketchView2 no behaviour: methods returning int get 0 and every other
        // method gets null, so any method with another primitive return type would throw when null
        // is unboxed.
        manager.setSketchView((SketchView2) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{SketchView2.class},
                (proxy, method, args) -> method.getReturnType() == int.class ? 0 : null));
        manager.loadSketch(new SketchDocument(sketch, new ArrayList<>()), null);
        SketchView view = new SketchView(RuntimeEnvironment.getApplication(), null);
        view.setSketchManager(manager);
        // Exact 400 x 300 specs match the sketch size set above, so the view maps a sketch of its
        // own size; the margin bounds checked below assume this size and treat 60 dp as 60 px.
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 400, 300);

        // A 6 m x 4 m room (centimetres): four corners placed on the floor one after the other,
        // each on a point host of the 3D scene (which chains them in order), then closed.
        ArSceneRenderer scene = new ArSceneRenderer(false);
        scene.a((EGLConfig) null, null, 1080, 1920);
        scene.a((GL10) null, 1080, 1920);
        RajawalaSketchFactory factory = new RajawalaSketchFactory(scene);
        // Every corner shares y = -140 and traces a rectangle in x and z: (0,0), (600,0),
        // (600,-400), (0,-400), so consecutive sides are 600, 400, 600 and 400 cm long.
        double[][] corners = {{0, -140, 0}, {600, -140, 0}, {600, -140, -400}, {0, -140, -400}};
        Point3dShape[] points = new Point3dShape[4];
        for (int i = 0; i < 4; i++) {
            points[i] = new Point3dShape(true, false);
            // The cast assumes createPointHost returns a MeasureSegment; any other host type fails
            // here with ClassCastException.
            MeasureSegment host = (MeasureSegment) factory.createPointHost(points[i]);
            points[i].setModel(host);
            sketch.addShape(points[i]);
            host.getModel().setWorldPosition(corners[i][0], corners[i][1], corners[i][2]);
        }
        // Parenting the fourth corner to the first closes the chain, which the isClosed assertion
        // below depends on.
        points[3].setParent(points[0]);

        Zoomer plan = SketchDocuments.createShapeGroup(sketch);

        assertTrue(plan.isClosed());
        assertEquals(4, plan.getWalls().size());
        double[] lengths = new double[4];
        for (int i = 0; i < 4; i++) {
            assertEquals(Zoomer.WallType.WALL, plan.getWalls().get(i).getType());
            lengths[i] = plan.getSegments().get(i).getLength();
        }
        // Sorting makes the length checks independent of which wall the plan lists first; the
        // expected lengths are {400, 400, 600, 600}, each within 0.5 cm.
        Arrays.sort(lengths);
        assertEquals(400, lengths[0], 0.5);
        assertEquals(400, lengths[1], 0.5);
        assertEquals(600, lengths[2], 0.5);
        assertEquals(600, lengths[3], 0.5);
        // The plan fits the sketch inside its 60 dp margin.
        for (Zoomer.WallSegment wall : plan.getWalls()) {
            for (PointF2 p : new PointF2[]{wall.getStart(), wall.getEnd()}) {
                // 59.5 to 340.5 and 59.5 to 240.5 are 60 to 400 - 60 and 60 to 300 - 60, widened
                // by half a pixel; the message names the point that falls outside.
                assertTrue(p.toString(), p.x >= 59.5f && p.x <= 340.5f && p.y >= 59.5f && p.y <= 240.5f);
            }
        }

        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        // Drawing through the view's own map matrix puts plan coordinates where the view would
        // show them, so the sampled pixels line up with the wall points checked above.
        view.getDrawer().drawShape(new Canvas(bitmap), view.getDimensionMapper().getMapMatrix(), plan);
        // The PNG in the temp directory is only for looking at; the assertions read the in-memory
        // bitmap, and try-with-resources closes the stream even if compress throws.
        try (FileOutputStream out = new FileOutputStream(new File(System.getProperty("java.io.tmpdir"), "floor-plan.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Walls in grey on white, along the laid out edges.
        Zoomer.WallSegment first = plan.getWalls().get(0);
        PointF2 mid = PointF2.midpoint(first.getStart(), first.getEnd());
        // The first wall's midpoint, rounded to the nearest pixel, must be opaque grey.
        assertEquals(0xFF666666, bitmap.getPixel(Math.round(mid.x), Math.round(mid.y)));
        // (200, 150) is the bitmap centre, inside the rectangle, which must stay white.
        assertEquals(Color.WHITE, bitmap.getPixel(200, 150));
        int labels = 0;
        // The scan covers the top 60 rows, above the margin where wall end points may lie, so a
        // non-white pixel there comes from drawing outside the walls.
        for (int x = 0; x < 400; x++) {
            for (int y = 0; y < 60; y++) {
                labels += bitmap.getPixel(x, y) != Color.WHITE ? 1 : 0;
            }
        }
        assertNotEquals(0, labels); // length labels and dimension lines outside the walls
    }

    private static SketchView sketchView(SketchManager manager) {
        manager.setSketchView((SketchView2) Proxy.newProxyInstance(FloorPlanRendererTest.class.getClassLoader(),
                new Class[]{SketchView2.class},
                (proxy, method, args) -> method.getReturnType() == int.class ? 0 : null));
        // Unlike the floor-plan setup, the helper loads an empty Sketch(0) with no size and never
        // measures or lays out the view.
        manager.loadSketch(new SketchDocument(new Sketch(0), new ArrayList<>()), null);
        SketchView view = new SketchView(RuntimeEnvironment.getApplication(), null);
        view.setSketchManager(manager);
        return view;
    }

    @Test
    public void reappliedMatrixKeepsTheGlobalScale() {
        SketchView view = sketchView(new SketchManager());
        Matrix matrix = new Matrix();
        matrix.setScale(2, 2);
        // The same scale-2 matrix is applied twice; the expected scale is defaultSize / 2, the
        // value for a single factor of 2, not the factor of 4 that composing both calls would
        // give.
        view.applyMatrix(matrix, null);
        view.applyMatrix(matrix, null);
        assertEquals(SketchDocuments.defaultSize / 2f, SketchDocuments.scale, 0.001f);
    }

    @Test
    public void frameKeepsItsBoundsWhenDrawnAgain() {
        FrameDrawable frame = new FrameDrawable(2, 2, 4, 10, 12, 6, Color.BLUE);
        // The bounds reach past the canvas's top-left corner; the test checks that drawing leaves
        // getBounds unchanged.
        frame.setBounds(-50, -30, 50, 30);
        Canvas canvas = new Canvas(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888));
        frame.draw(canvas);
        frame.draw(canvas);
        assertEquals(new Rect(-50, -30, 50, 30), frame.getBounds());
    }

    @Test
    public void cursorIsDrawnAtTheLastPoint() {
        SketchManager manager = new SketchManager();
        // The cursor renderer's view is built on the same manager that receives the drag.
        CursorRenderer cursor = new CursorRenderer(sketchView(manager));
        manager.beginDrag(100, 50);
        Bitmap bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        // With an identity matrix, sketch coordinates equal pixel coordinates, so the drag point
        // (100, 50) is the pixel that must be black.
        cursor.draw(new Canvas(bitmap), new Matrix(), null);
        assertEquals(Color.BLACK, bitmap.getPixel(100, 50));
    }
}
