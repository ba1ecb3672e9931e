package com.elvozo.app.sketch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.hardware.Camera;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.elvozo.android.R;
import com.elvozo.app.ApiStandIn;
import com.elvozo.app.ElvozoApplication;
import com.elvozo.app.ElvozoShell;
import com.elvozo.app.ScreenShot;
import com.elvozo.app.camera.CameraMode;
import com.elvozo.app.camera.SketchCameraActivity;
import com.elvozo.app.layouts.MeasurementDialogLayout;
import com.elvozo.domain.AddUpdateDeleteAction;
import com.elvozo.domain.PreferredListing;
import com.elvozo.domain.Space;
import com.elvozo.requests.GetSketchRequest;
import com.elvozo.requests.GetSketchResponse;
import com.elvozo.requests.SetSketchRequest;
import com.elvozo.sketch.SketchManager;
import com.elvozo.sketch.StickerManager;
import com.elvozo.sketch.item.DecalShape;
import com.elvozo.sketch.item.FreehandCropShape;
import com.elvozo.sketch.item.LineShape;
import com.elvozo.sketch.item.MeasureShape;
import com.elvozo.sketch.item.PathShape;
import com.elvozo.sketch.item.Point3dHost;
import com.elvozo.sketch.item.Point3dShape;
import com.elvozo.sketch.item.TextBoxItem;
import com.elvozo.sketch.item.Tile3dItem;
import com.elvozo.sketch.model.IndexedItem;
import com.elvozo.sketch.model.Sketch;
import com.elvozo.sketch.model.SketchShape;
import com.elvozo.sketch.style.SketchDocuments;
import com.elvozo.sketch.tools.PathUnionProcessorTest;
import com.elvozo.utils.geom.PointF2;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * The sketch editor (SketchLayout with its presenter overlay, in the sketch camera) fed with
 * touches: tool grid, colour palette, context menu, magnifier and colour-picker loupes, sticker
 * palette with recent, the 3D gesture and floor-plan tutorials, the upgrade cover, and its four dialogs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ElvozoShell.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SketchEditorTest {

    private static final int PHOTO = 0xFF3366CC;
    private SketchCameraActivity activity;
    private ActivityController<SketchCameraActivity> controller;
    private View popup;
    private SketchView sketchView;
    private SketchManager manager;

    @BeforeClass
    public static void startApi() {
        ApiStandIn.start();
    }

    /**
     * The editor as the app shows it: the sketch camera's SketchLayout with its overlay window, an
     * empty sketch over a photo.
     */
    private SketchLayout openEditor() throws Exception {
        ApiStandIn.firstGraphicsUse();
        ApiStandIn.waitFor(() -> ElvozoApplication.getElvozoApplication().getSiteId() != null);
        // a user who has not finished the 3D gesture tutorial (it is skipped when nothing is stored)
        com.elvozo.app.BaseElvozoApplication.getInstance2().getSettings().putInteger("KEY_EDUCATION_3D_STATE",
                Education3DPresenter.EducationStep.INIT.ordinal());
        android.app.Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        Intent intent = new SketchCameraActivity.CameraIntentBuilder(app, SketchCameraActivity.class).build()
                .putExtra("cameraMode", CameraMode.elvozoCamera);
        controller = Robolectric.buildActivity(SketchCameraActivity.class, intent).setup().visible();
        activity = controller.get();
        idle();
        SketchLayout layout = activity.findViewById(R.id.sketchLayout);
        popup = layout.getPopupLayout();
        assertTrue(popup.isAttachedToWindow());
        manager = layout.getSketchManager();
        Bitmap photo = Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888);
        photo.eraseColor(PHOTO);
        layout.getImage().setImageBitmap(photo);
        layout.getImage().show();
        sketchView = layout.getSketchView();
        idle();
        return layout;
    }

    /** The camera screen is single-instance until it stops; the background render is let finish first. */
    @After
    public void closeEditor() {
        if (sketchView != null) {
            // one render thread: a render queued now runs after every earlier one
            sketchView.getDrawer().getRenderer().refresh(true);
            sketchView.getDrawer().getRenderer().waitForRender();
        }
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    private void pickTool(com.elvozo.sketch.model.SketchTool tool) {
        popup.findViewById(R.id.mainOptionsContainer).performClick();
        idle();
        ViewGroup grid = popup.findViewById(R.id.mainOptionsGroup);
        assertEquals(manager.getToolRegistry().getTools().size(), grid.getChildCount());
        grid.getChildAt(manager.getToolRegistry().getTools().indexOf(tool)).performClick();
        idle();
        assertTrue(manager.getCurrentLayer() == tool);
    }

    @Test
    public void editorDrawsWithPalettesMenuLoupeStickersAndTutorials() throws Exception {
        SketchLayout layout = openEditor();

        // the tool grid: the brush
        pickTool(manager.getToolRegistry().getBrushTool());

        // the colour palette of the brush: red
        ViewGroup options = popup.findViewById(R.id.horizontalContainer);
        options.getChildAt(1).performClick();
        idle();
        ViewGroup rings = popup.findViewById(R.id.container);
        assertEquals(StickerManager.getInstance().getColors().size(), rings.getChildCount());
        save("sketch_color_palette");
        rings.getChildAt(4).performClick();
        idle();
        int red = StickerManager.getInstance().getColors().get(4).getIndex();

        // a stroke in that colour
        drag(40, 120, 280, 120);
        assertEquals(1, manager.getCurrentSketch().getShapes().size());
        PathShape stroke = (PathShape) manager.getCurrentSketch().getShapes().get(0);
        assertEquals(red, stroke.getController().getIndex());

        // a tap on the stroke selects it and shows its actions; Duplicate adds a copy
        tap(160, 120);
        assertTrue(manager.getCurrentSelection() == stroke);
        ViewGroup menu = popup.findViewById(R.id.contextMenuHolder);
        assertEquals(4, menu.getChildCount());
        save("sketch_context_menu");
        View duplicate = null;
        for (int i = 0; i < menu.getChildCount(); i++) {
            TextView label = menu.getChildAt(i).findViewById(R.id.bottomText);
            if (label.getText().toString().equals(activity.getString(R.string.duplicate))) {
                duplicate = menu.getChildAt(i);
            }
        }
        duplicate.performClick();
        idle();
        assertEquals(2, manager.getCurrentSketch().getShapes().size());
        manager.setCurrentSelection(null);
        idle();

        // an arrow; dragging its end shows the magnifier loupe until the finger lifts
        pickTool(manager.getToolRegistry().getStyleTool());
        drag(60, 300, 200, 380);
        SketchShape arrow = manager.getCurrentSketch().getShapes().get(2);
        View magnifier = popup.findViewById(R.id.magnifyingView);
        long t = SystemClock.uptimeMillis();
        sketchView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 380, 0));
        sketchView.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, 220, 390, 0));
        sketchView.dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_MOVE, 240, 400, 0));
        idle();
        assertTrue(arrow instanceof com.elvozo.sketch.item.ArrowItem);
        assertEquals(View.VISIBLE, magnifier.getVisibility());
        save("sketch_magnifier");
        sketchView.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 240, 400, 0));
        idle();
        assertEquals(View.GONE, magnifier.getVisibility());
        pickTool(manager.getToolRegistry().getBrushTool());

        // the colour-picker loupe: from the palette, sample the photo
        options.getChildAt(1).performClick();
        idle();
        popup.findViewById(R.id.magnifier).performClick();
        idle();
        View loupe = popup.findViewById(R.id.colorPickerView);
        assertEquals(View.VISIBLE, loupe.getVisibility());
        drag(100, 300, 120, 320);
        assertEquals(View.GONE, loupe.getVisibility());
        assertEquals(PHOTO, ((IndexedItem) manager.getToolRegistry().getBrushTool().getColorModel().getListener()).getIndex());

        // the sticker palette: a sticker is placed and listed as recent
        pickTool(manager.getToolRegistry().getStickerTool());
        ApiStandIn.waitFor(() -> StickerManager.getInstance().getStickerGroups().size() > 0);
        layout.showDecalSelection();
        idle();
        RecyclerView stickers = popup.findViewById(R.id.stickersList);
        assertTrue(stickers.getChildCount() > 0);
        save("sketch_sticker_palette");
        int first = 0;
        while (stickers.getChildAt(first).findViewById(R.id.image) == null) {
            first++;
        }
        stickers.getChildAt(first).performClick();
        idle();
        SketchShape last = manager.getCurrentSketch().getShapes().get(manager.getCurrentSketch().getShapes().size() - 1);
        assertTrue(last instanceof DecalShape);
        assertTrue(manager.getCurrentSelection() == last);
        assertEquals("Recent", StickerManager.getInstance().getStickerGroups().get(0).getId());

        // the 3D gesture tutorial starts with a placed product and moves on with a drag
        Education3DLayout education = popup.findViewById(R.id.education3DLayout);
        layout.placeModel("model", true);
        idle();
        assertEquals(Education3DPresenter.EducationStep.DRAG, education.getMachineCurrentState());
        // gestures count again once Next is offered (two seconds after a step change)
        View next = education.findViewById(R.id.action);
        ApiStandIn.waitFor(() -> next.getVisibility() == View.VISIBLE);
        manager.onGestureStart();
        manager.onMove(new PointF2(150, 0));
        idle();
        assertEquals(Education3DPresenter.EducationStep.ROTATE, education.getMachineCurrentState());
        save("sketch_education");

        // a sketch of a newer format version covers the editor; its button opens the app store
        manager.isNewerRevision("6");
        idle();
        assertTrue(!popup.isShown());
        TextView upgrade = layout.findViewById(R.id.button);
        assertEquals(activity.getString(R.string.upgrade), upgrade.getText().toString());
        ScreenShot.save(layout.getRootView(), "sketch_upgrade");
        upgrade.performClick();
        assertEquals("market://details?id=" + activity.getPackageName(), shadowOf(activity).getNextStartedActivity().getDataString());
        assertTrue(activity.isFinishing());

        // the floor-plan tutorial: one hint per placed point, gone once dismissed
        FloorPlanEducation floorPlan = new FloorPlanEducation();
        TextView hint = new TextView(activity);
        floorPlan.setTextView(hint);
        floorPlan.setActive(false);
        assertEquals(activity.getString(R.string.place_first_point_education), hint.getText().toString());
        floorPlan.setPlacementStep(1);
        assertEquals(activity.getString(R.string.place_second_point_education), hint.getText().toString());
        floorPlan.dismissEducation();
        floorPlan.setActive(false);
        assertEquals("", hint.getText().toString());
    }

    /**
     * The four dialogs, each opened the way the editor opens it: the text tool's Add, a drawn
     * measure, the numeric prompt, and the tile measurement with its box count and price from the
     * API.
     */
    @Test
    public void dialogsEditTextMeasureNumberAndTilePrice() throws Exception {
        SketchLayout layout = openEditor();

        // text editor: a new text box in the chosen size
        pickTool(manager.getToolRegistry().getTextTool());
        ((ViewGroup) popup.findViewById(R.id.horizontalContainer)).getChildAt(0).performClick();
        idle();
        AlertDialog text = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(text.isShowing());
        ((EditText) text.findViewById(R.id.editorText)).setText("  Sofa ");
        ((RadioButton) text.findViewById(R.id.textSize4)).setChecked(true);
        ScreenShot.save(text.getWindow().getDecorView(), "sketch_text_editor");
        text.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        TextBoxItem box = (TextBoxItem) manager.getCurrentSketch().getShapes().get(0);
        assertEquals("Sofa", box.getText());
        assertEquals(StickerManager.getInstance().getSizeStickers().get(3).getSize(), box.getScale(), 0.001f);

        // measure editor: a drawn measure gets its value and unit, and the unit is remembered
        pickTool(manager.getToolRegistry().getMeasureShapeTool());
        drag(40, 300, 280, 300);
        AlertDialog measure = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(measure.isShowing());
        ((RadioButton) measure.findViewById(R.id.centimeter)).setChecked(true);
        ((EditText) measure.findViewById(R.id.measureEditText)).setText("120");
        ScreenShot.save(measure.getWindow().getDecorView(), "sketch_measure_editor");
        measure.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        MeasureShape line = (MeasureShape) manager.getCurrentSketch().getShapes().get(1);
        assertEquals("120cm", line.getMeasure().getText());
        assertTrue(manager.getCurrentSelection() == line);
        // one undo takes the measure away, the next the text box
        manager.resetSketch();
        manager.resetSketch();
        assertEquals(0, manager.getCurrentSketch().getShapes().size());
        assertEquals("cm", com.elvozo.app.BaseElvozoApplication.getInstance2().getSettings().getStringOrDefault("sketch_measure_unit", null));

        // numeric prompt
        final String[] submitted = new String[1];
        NumericEditDialog.showNumericEditDialog(activity, "Model Id", "12", value -> submitted[0] = value);
        idle();
        android.app.AlertDialog prompt = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) prompt.findViewById(R.id.editorText)).append("34");
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("1234", submitted[0]);

        // tile measurement: 100 sq ft of a tile sold in boxes of 10 sq ft needs 11 boxes with 10% waste
        Space tile = new Space();
        tile.PreferredListing = new PreferredListing();
        tile.PreferredListing.ListingId = "2001";
        tile.PreferredListing.ShowTileNewShoppingExperience = true;
        tile.PreferredListing.Quantity = 500;
        tile.PreferredListing.CoverageArea = 10f;
        tile.PreferredListing.SellUnit = "box";
        tile.PreferredListing.SellUnitPlural = "boxes";
        Point3dShape floor = new Point3dShape();
        floor.setModel((Point3dHost) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{Point3dHost.class},
                (proxy, method, args) -> method.getName().equals("getTargetX") ? 92903.04
                        : method.getReturnType() == boolean.class ? false : null));
        Tile3dItem tiles = new Tile3dItem();
        tiles.setTileGroup(floor);
        tiles.setSpace(tile);
        tiles.setOcclusion(true);
        layout.showMeasurementDialog(tiles);
        idle();
        MeasurementDialogLayout dialog = (MeasurementDialogLayout) ShadowDialog.getLatestDialog().findViewById(R.id.measurementDialogLayout);
        assertEquals("boxes: 11", dialog.getBoxCountString());
        TextView price = dialog.findViewById(R.id.totalCostText);
        ApiStandIn.waitFor(() -> price.getText().toString().contains("$"));
        // 11 boxes at the listing's 4.50
        assertEquals(activity.getString(R.string.total_cost, "$49.50"), price.getText().toString());
        ScreenShot.save(dialog.getRootView(), "sketch_tile_dialog");
        ((CheckBox) dialog.findViewById(R.id.wasteCheckBox)).setChecked(false);
        ApiStandIn.waitFor(() -> price.getText().toString().contains("$45.00"));
        assertEquals("boxes: 10", dialog.getBoxCountString());
    }

    /**
     * The freehand crop from the tool grid. Two overlapping hand-drawn outlines become one
     * outline that covers both, which the sketch read back still holds.
     */
    @Test
    public void overlappingFreehandCropsBecomeOneOutline() throws Exception {
        openEditor();
        pickTool(manager.getToolRegistry().getPathMergeTool());
        outline(120, 200, 60, false);
        FreehandCropShape crop = manager.getCurrentSketch().getShapesOfType(FreehandCropShape.class, true).get(0);
        List<PointF2> first = new ArrayList<>(crop.getPointPaths().get(0));
        long t = outline(175, 230, 55, true);
        List<PointF2> second = new ArrayList<>(crop.getPointPaths().get(1));
        save("sketch_freehand_crop");
        sketchView.dispatchTouchEvent(MotionEvent.obtain(t, t + 900, MotionEvent.ACTION_UP, 175 + 55, 230, 0));
        idle();

        assertEquals(1, crop.getPointPaths().size());
        List<PointF2> union = crop.getPointPaths().get(0);
        RectF bounds = bounds(first);
        bounds.union(bounds(second));
        RectF unionBounds = bounds(union);
        assertEquals(bounds.left, unionBounds.left, 0.01);
        assertEquals(bounds.top, unionBounds.top, 0.01);
        assertEquals(bounds.right, unionBounds.right, 0.01);
        assertEquals(bounds.bottom, unionBounds.bottom, 0.01);
        // more than either outline, less than both apart: they overlap
        assertTrue(PathUnionProcessorTest.area(union) > Math.max(PathUnionProcessorTest.area(first), PathUnionProcessorTest.area(second)));
        assertTrue(PathUnionProcessorTest.area(union) < PathUnionProcessorTest.area(first) + PathUnionProcessorTest.area(second));
        // the sketch as saved, read back (reload, merge), still holds the crop
        Sketch read = SketchDocuments.parseDocument(manager.getCurrentSketch().toJsonString());
        assertEquals(union.size(), read.getShapesOfType(FreehandCropShape.class, true).get(0).getPointPaths().get(0).size());
    }

    /**
     * Edits in the editor are saved to the API as new revisions of the user's sketch; an edit
     * saved meanwhile by another client is merged with the next one and kept.
     */
    @Test
    public void editsAreSavedAndMergedWithAnotherClientsSave() throws Exception {
        openEditor();
        // the user's sketch s1, at revision 3 on the space 1003
        Space space = new Space();
        space.Id = "1003";
        manager.getSketchInfo().label = "s1";
        manager.getSketchInfo().order = 3;
        manager.getSketchInfo().space = space;

        pickTool(manager.getToolRegistry().getBrushTool());
        drag(40, 120, 280, 120);
        SketchShape first = manager.getCurrentSketch().getShapes().get(0);
        ApiStandIn.waitFor(() -> Integer.valueOf(4).equals(manager.getSketchInfo().order));
        GetSketchResponse stored = ApiStandIn.send(GetSketchRequest.byId("s1"));
        assertEquals(Integer.valueOf(4), stored.Sketch.Revision);
        assertEquals(Collections.singleton(first.getId()), ids(stored.Sketch.Data));

        // another client adds a line as revision 5
        Sketch other = SketchDocuments.parseDocument(stored.Sketch.Data);
        LineShape line = new LineShape();
        other.getShapes().add(line);
        SetSketchRequest update = new SetSketchRequest();
        update.operation = AddUpdateDeleteAction.Update;
        update.sketchId = "s1";
        update.revision = 4;
        update.data = other.toJsonString();
        assertEquals(Integer.valueOf(5), ApiStandIn.send(update).Sketch.Revision);

        // the next stroke is saved over revision 4: refused, merged with the line, saved as 6
        drag(40, 300, 280, 300);
        SketchShape second = manager.getCurrentSketch().getShapes().get(1);
        ApiStandIn.waitFor(() -> Integer.valueOf(6).equals(manager.getSketchInfo().order));
        Set<String> expected = new HashSet<>(Arrays.asList(first.getId(), second.getId(), line.getId()));
        assertEquals(expected, ids(manager.getCurrentSketch().toJsonString()));
        stored = ApiStandIn.send(GetSketchRequest.byId("s1"));
        assertEquals(Integer.valueOf(6), stored.Sketch.Revision);
        assertEquals(expected, ids(stored.Sketch.Data));
    }

    private static Set<String> ids(String sketchJson) {
        Set<String> ids = new HashSet<>();
        for (SketchShape shape : SketchDocuments.parseDocument(sketchJson).getShapes()) {
            ids.add(shape.getId());
        }
        return ids;
    }

    /** A hand-drawn closed outline around (cx, cy): one finger, uneven radius; optionally still held. */
    private long outline(float cx, float cy, float r, boolean hold) {
        long t = SystemClock.uptimeMillis();
        sketchView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, cx + r, cy, 0));
        for (int i = 1; i <= 40; i++) {
            double a = 2 * Math.PI * i / 40;
            double rr = r * (1 + 0.12 * Math.sin(5 * a) + 0.03 * Math.cos(13 * a));
            sketchView.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE,
                    (float) (cx + rr * Math.cos(a)), (float) (cy + rr * Math.sin(a)), 0));
        }
        if (!hold) {
            sketchView.dispatchTouchEvent(MotionEvent.obtain(t, t + 900, MotionEvent.ACTION_UP, cx + r, cy, 0));
            idle();
        }
        return t;
    }

    private static RectF bounds(List<PointF2> path) {
        RectF r = new RectF(path.get(0).x, path.get(0).y, path.get(0).x, path.get(0).y);
        for (PointF2 p : path) {
            r.union(p.x, p.y);
        }
        return r;
    }

    private void tap(float x, float y) {
        long t = SystemClock.uptimeMillis();
        sketchView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        sketchView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    private void drag(float x0, float y0, float x1, float y1) {
        long t = SystemClock.uptimeMillis();
        sketchView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        for (int i = 1; i <= 10; i++) {
            sketchView.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE,
                    x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10, 0));
        }
        sketchView.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, x1, y1, 0));
        idle();
    }

    private static void idle() {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /** The editor's overlay window (presenter, palettes, loupes) drawn over the sketch. */
    private void save(String name) throws Exception {
        ScreenShot.save(popup, name);
    }
}
