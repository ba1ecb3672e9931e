/*
 * Checks dragging a placed floor product in the renderer. After a tap, a drag moves the product to
 * the floor point under the finger at its own height; a drag with no tap before it leaves the
 * product where it stands. Both tests build a 1080 x 1920 renderer, draw a frame, and wrap a
 * Model3dShape made by floorTable in a SketchNode. Each change is followed by onRenderFrame so
 * queued work runs before the next step. The first test also loads a model file copied from test
 * resources into a temporary folder.
 */
package com.elvozo.rajawalihelper;

import com.elvozo.app.ElvozoApplication;
import com.elvozo.domain.Space;
import com.elvozo.requests.GetAssetBinariesResponse;
import com.elvozo.sketch.SketchManager;
import com.elvozo.sketch.item.Model3dShape;
import com.elvozo.utils.BaseApplication;
import com.elvozo.utils.geom.PointF2;

import org.c.g.a.b_2;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Collections;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class PlacementToolTest {

    /**
     * Each test gets a fresh folder, so the copied model file does not outlive the test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** A placed floor product dragged across the screen follows the finger on the floor. */
    @Test
    public void draggedFloorProductFollowsTheFingerOnTheFloor() throws Exception {
        BaseApplication.instance = new ElvozoApplication(RuntimeEnvironment.getApplication());
        File file = tmp.newFile("table.kryo");
        try (InputStream in = getClass().getResourceAsStream("obj/table.kryo")) {
            // REPLACE_EXISTING is needed because newFile has already created the empty target
            // file.
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        ArSceneRenderer renderer = new ArSceneRenderer(false);
        // Built with the renderer and then dropped; the second test runs without one.
        new SceneRenderer(renderer, new SketchManager());
        renderer.a((EGLConfig) null, null, 1080, 1920);
        renderer.a((GL10) null, 1080, 1920);
        renderer.onRenderFrame(null);

        SketchNode product = floorTable(renderer);
        product.load(file, Collections.<String, String>emptyMap(), null);
        renderer.onRenderFrame(null);
        // Standing 100 below the camera, near the bottom of the screen.
        PointF2 grab = new PointF2(540, 1800);
        // The 50 given to pickPlanePoint matches the 50 asserted for the product after the drag,
        // so the product starts exactly under the grab point.
        product.getModel().setWorldPosition(renderer.pickPlanePoint(grab.x, grab.y, 50));
        renderer.onRenderFrame(null);

        // The tap comes first and gets a frame of its own; without it the drag is ignored, as the
        // second test shows.
        product.onTap(grab);
        renderer.onRenderFrame(null);
        PointF2 drop = new PointF2(grab.x + 100, grab.y - 50);
        // The drop is 100 right of and 50 above the grab, and the third argument carries the same
        // offset.
        product.onTransform(grab, drop, new PointF2(100, -50));
        renderer.onRenderFrame(null);

        // The expected spot is picked the same way as the start, so the test checks against the
        // renderer's own picking rather than fixed numbers.
        b_2 expected = renderer.pickPlanePoint(drop.x, drop.y, 50);
        assertNotNull(expected);
        b_2 at = new b_2();
        product.getModel().getWorldPosition(at);
        assertEquals(expected.a, at.a, 0.5);
        // The 50 is unchanged, so the drag moves the product across the plane and never up or
        // down.
        assertEquals(50, at.b, 0.5);
        assertEquals(expected.c, at.c, 0.5);
    }

    /** A drag that comes before any tap leaves the product where it stands. */
    @Test
    public void dragBeforeAnyTapLeavesTheProductInPlace() {
        BaseApplication.instance = new ElvozoApplication(RuntimeEnvironment.getApplication());
        ArSceneRenderer renderer = new ArSceneRenderer(false);
        renderer.a((EGLConfig) null, null, 1080, 1920);
        renderer.a((GL10) null, 1080, 1920);
        renderer.onRenderFrame(null);
        SketchNode product = floorTable(renderer);
        product.getModel().setWorldPosition(0, 50, -300);
        renderer.onRenderFrame(null);

        product.onTransform(new PointF2(540, 1800), new PointF2(640, 1750), new PointF2(100, -50));
        renderer.onRenderFrame(null);

        b_2 at = new b_2();
        product.getModel().getWorldPosition(at);
        // Both coordinates set above must be unchanged to within 1e-6.
        assertEquals(0, at.a, 1e-6);
        assertEquals(-300, at.c, 1e-6);
    }

    /** The product as its asset binaries describe it: a floor table, 100 x 75 x 50 cm. */
    private static SketchNode floorTable(ArSceneRenderer renderer) {
        GetAssetBinariesResponse binaries = new GetAssetBinariesResponse();
        binaries.ProductType = "Floor";
        binaries.ShadowType = GetAssetBinariesResponse.SHADOW_TYPE_RECTANGLE;
        // Read as three min and max pairs, the box spans -50 to 50, 0 to 75 and -25 to 25, which
        // gives the 100 x 75 x 50 named above.
        binaries.BoundingBox = new double[]{-50, 50, 0, 75, -25, 25};
        Space space = new Space();
        space.updateFromAssetBinaries(binaries);
        Model3dShape item = new Model3dShape();
        item.setSpace(space);
        SketchNode product = new SketchNode(item, renderer);
        // Unlocked before it is returned, so the tests can move it.
        product.setLocked(false);
        return product;
    }
}
