/*
 * Exercises SketchManager without a real editor view. Each test starts from a fresh manager
 * holding an empty sketch, with a proxy view that records the name of every method called on it.
 * Edits made through the manager are undone one at a time by resetSketch, which is how the tests
 * check undo order, and touch gestures go in through the selection manager. Other tests cover the
 * colour picker reading a saved colour, merging shape lists, JSON writing of decals and windows,
 * and refusing a sketch of a newer format.
 */
package com.elvozo.sketch;

import android.graphics.Color;

import com.elvozo.app.BaseElvozoApplication;
import com.elvozo.app.ElvozoShell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.elvozo.sketch.item.BoxItem;
import com.elvozo.sketch.item.DecalShape;
import com.elvozo.sketch.item.PathShape;
import com.elvozo.sketch.item.Window3dItem;
import com.elvozo.sketch.model.IndexedItem;
import com.elvozo.sketch.model.Sketch;
import com.elvozo.sketch.model.SketchDocument;
import com.elvozo.sketch.model.SketchShape;
import com.elvozo.sketch.style.SketchDocuments;
import com.elvozo.sketch.tools.ColorPickerTool;
import com.elvozo.utils.geom.PointF2;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = ElvozoShell.class)
public class SketchManagerTest {

    /**
     * Recreated in setUp for every test, so shapes and undo history never carry over between
     * tests.
     */
    private SketchManager manager;
    /**
     * Names of every method called on the proxy view, in call order; the newer-format test looks
     * for showUpgrade here.
     */
    private final List<String> viewCalls = new ArrayList<>();

    @Before
    public void setUp() {
        manager = new SketchManager();
        // The editor view only repaints here; every call is answered with a default.
        manager.setSketchView((SketchView2) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{SketchView2.class}, (proxy, method, args) -> {
                    viewCalls.add(method.getName());
                    // Null cannot be returned for a primitive int result, so int methods get 0;
                    // every other method gets null.
                    return method.getReturnType() == int.class ? 0 : null;
                }));
        // The starting sketch has no shapes; the newer-format test later checks that this same
        // sketch is still current.
        manager.loadSketch(new SketchDocument(new Sketch(0), new ArrayList<>()), null);
    }

    private List<SketchShape> shapes() {
        return manager.getCurrentSketch().getShapes();
    }

    @Test
    public void editsAreUndoneInReverseOrder() {
        BoxItem box = new BoxItem();
        DecalShape decal = new DecalShape();
        manager.selectShape(box);
        manager.selectShape(decal);
        // From here on each call is a separate undoable edit. The assertions show their effects:
        // decal moved to index 0, decal.isFlipX() true after toggleVisibility, a third shape from
        // duplicateShape, and box gone after toggleSelect.
        manager.moveToBack(decal);
        manager.toggleVisibility(decal);
        manager.duplicateShape(box);
        assertEquals(3, shapes().size());
        assertSame(decal, shapes().get(0));
        assertTrue(decal.isFlipX());
        manager.toggleSelect(box);
        assertFalse(shapes().contains(box));

        manager.resetSketch(); // delete
        assertTrue(shapes().contains(box));
        manager.resetSketch(); // duplicate
        assertEquals(2, shapes().size());
        manager.resetSketch(); // flip
        assertFalse(decal.isFlipX());
        manager.resetSketch(); // order
        assertSame(box, shapes().get(0));
        // These last two undos reverse the two selectShape calls, so after six undos in all the
        // sketch is empty and nothing is pending.
        manager.resetSketch();
        manager.resetSketch();
        assertTrue(shapes().isEmpty());
        assertFalse(manager.hasPendingCommands());
    }

    @Test
    public void brushStrokeFromTouchesIsOneUndoableShape() {
        // The brush is the tool the editor starts with.
        manager.getSelectionManager().onTap(new PointF2(10, 10));
        // After the tap, the two transforms and the long press, the sketch holds one PathShape
        // whose first point list has 3 points. That matches the tap point (10,10) and the two end
        // points (40,20) and (80,60).
        manager.getSelectionManager().onTransform(new PointF2(10, 10), new PointF2(40, 20), new PointF2(40, 20));
        manager.getSelectionManager().onTransform(new PointF2(40, 20), new PointF2(80, 60), new PointF2(80, 60));
        manager.getSelectionManager().onLongPress(new PointF2(80, 60));

        assertEquals(1, shapes().size());
        PathShape stroke = (PathShape) shapes().get(0);
        assertEquals(3, stroke.getPoints().get(0).size());
        // A single resetSketch removes the whole stroke, so the gesture sequence was recorded as
        // one edit.
        manager.resetSketch();
        assertTrue(shapes().isEmpty());
    }

    @Test
    public void pickedWhiteIsRestoredByTheNextColorPicker() {
        // The setting is written before the ColorPickerTool is created, because the tool's options
        // are built from it.
        BaseElvozoApplication.getInstance2().getSettings().putInteger("CONFIG_COLOR_PICKER_COLOR", Color.WHITE);
        // The first option's listener is an IndexedItem whose index is the colour value itself,
        // here Color.WHITE.
        IndexedItem color = (IndexedItem) new ColorPickerTool().getOptions().get(0).getListener();
        assertEquals(Color.WHITE, color.getIndex());
    }

    @Test
    public void mergeKeepsShapesAddedOnBothSides() {
        BoxItem gone = new BoxItem(), kept = new BoxItem(), local = new BoxItem(), remote = new BoxItem();
        for (SketchShape s : Arrays.asList(gone, kept, local, remote)) {
            s.generateId();
        }
        // In the first case the lists are [local], [remote] and [gone], and the result holds both
        // added shapes, local first. In the second, kept is in both of the first two lists and
        // also in the third next to gone, yet it still comes out once as [kept].
        assertEquals(Arrays.asList(local, remote), SketchMerger.mergeShapes(Arrays.asList(local), Arrays.asList(remote), Arrays.asList(gone)));
        assertEquals(Arrays.asList(kept), SketchMerger.mergeShapes(Arrays.asList(kept), Arrays.asList(kept), Arrays.asList(gone, kept)));
    }

    @Test
    public void decalWhoseStickerIsNotKnownIsSavedWithItsSticker() throws Exception {
        DecalShape decal = new DecalShape();
        // stickerID s42 is one no loaded sticker group knows, yet writeJson must write it back
        // unchanged.
        decal.loadFromJson(new JSONObject("{\"id\":\"d1\",\"version\":1,\"center\":[5,5],\"size\":[10,10],\"angle\":0,\"stickerID\":\"s42\"}"));
        JSONObject saved = new JSONObject();
        decal.writeJson(saved);
        assertEquals("s42", saved.getString("stickerID"));
    }

    @Test
    public void newWindowWithoutModelIsSaved() throws Exception {
        JSONObject saved = new JSONObject();
        // A freshly built window with no model must still write its type as window3d.
        new Window3dItem().writeJson(saved);
        assertEquals("window3d", saved.getString("type"));
    }

    @Test
    public void sketchOfANewerFormatIsNotLoaded() {
        Sketch current = manager.getCurrentSketch();
        // formatVersion 6 is newer than the 5 that SketchDocumentsTest parses. The manager keeps
        // its current sketch and calls the view's showUpgrade, which the proxy records.
        Sketch newer = SketchDocuments.parseDocument("{\"formatVersion\":\"6\",\"shapes\":[]}");
        manager.loadSketch(new SketchDocument(newer, new ArrayList<>()), null);

        assertSame(current, manager.getCurrentSketch());
        assertTrue(viewCalls.contains("showUpgrade"));
    }
}
