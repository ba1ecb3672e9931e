package com.elvozo.app.sketch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.elvozo.app.ApiStandIn;
import com.elvozo.app.BaseElvozoApplication;
import com.elvozo.app.ElvozoShell;
import com.elvozo.cache.MemoryCache;
import com.elvozo.sketch.SketchManager;
import com.elvozo.sketch.StickerManager;
import com.elvozo.sketch.SketchView2;
import com.elvozo.sketch.item.DecalShape;
import com.elvozo.sketch.model.Sketch;
import com.elvozo.sketch.model.SketchDocument;
import com.elvozo.sketch.style.SketchDocuments;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.util.ArrayList;

/**
 * A sketch is drawn on a canvas through the sketch view's drawer and the shape renderers, its
 * decals with the images of the stickers fetched from the API.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(application = ElvozoShell.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SketchDrawerTest {

    private static String shape(String type, String fields, String style) {
        return "{\"type\":\"" + type + "\",\"id\":\"" + type + "1\",\"version\":2," + fields
                + ",\"style\":{" + style + "}}";
    }

    @BeforeClass
    public static void standIn() {
        ApiStandIn.start();
    }

    @Test
    public void shapesAreDrawnByTheirRenderers() throws Exception {
        ApiStandIn.firstGraphicsUse();
        // The sticker palette is fetched as the editor's palettes are set up; a sketch's decals find
        // their sticker in it.
        ApiStandIn.waitFor(() -> StickerManager.getInstance().getStickerGroups() != null);
        assertEquals(2, StickerManager.getInstance().getStickerGroups().size());
        String red = "\"color\":\"#FFBE0000\"";
        String json = "{\"formatVersion\":\"5\",\"SketchType\":0,\"size\":[400,300],\"shapes\":["
                + shape("box", "\"topLeft\":[20,20],\"bottomRight\":[120,100]", red + ",\"lineWidth\":6") + ","
                + shape("path", "\"points\":[[[150,40],[250,40],[350,40]]]", "\"color\":\"#FF0000FF\",\"lineWidth\":1") + ","
                + shape("measure", "\"from\":[20,200],\"to\":[380,200],\"measure\":\"120\"", "\"color\":\"#FF00A000\",\"unit\":\"cm\"") + ","
                + shape("arrow", "\"from\":[40,280],\"to\":[160,240]", "\"color\":\"#FF0000FF\",\"toHeadStyle\":1") + ","
                + shape("textbox", "\"text\":\"Sofa\",\"center\":[250,130],\"angle\":0", red + ",\"fontSize\":40") + ","
                + shape("oval", "\"topLeft\":[300,60],\"bottomRight\":[390,120]", "\"color\":\"#FF0000FF\"") + ","
                + shape("line", "\"from\":[200,260],\"to\":[380,260]", red) + ","
                + shape("angle", "\"center\":[140,80],\"first\":[140,130],\"second\":[190,80],\"angle\":\"90\"", "\"color\":\"#FF00A000\"") + ","
                + shape("bubble", "\"from\":[30,130],\"to\":[90,170],\"topLeft\":[20,110],\"bottomRight\":[80,130],\"text\":\"Hi\"", "\"fontSize\":20") + ","
                + shape("decal", "\"center\":[350,160],\"size\":[40,30],\"angle\":0,\"stickerID\":\"st2\"", "")
                + "]}";
        Sketch sketch = SketchDocuments.parseDocument(json);
        SketchManager manager = new SketchManager();
        manager.setSketchView((SketchView2) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{SketchView2.class},
                (proxy, method, args) -> method.getReturnType() == int.class ? 0 : null));
        manager.loadSketch(new SketchDocument(sketch, new ArrayList<>()), null);
        SketchView view = new SketchView(RuntimeEnvironment.getApplication(), null);
        view.setSketchManager(manager);
        // Sized as a screen lays it out: the size change starts the background render.
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 400, 300);

        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        // The first draw asks for the decal's sticker image; the sketch is drawn again once it is in.
        DecalShape decal = sketch.getShapesOfType(DecalShape.class, true).get(0);
        ApiStandIn.waitFor(() -> {
            MemoryCache.MemoryEntry image = BaseElvozoApplication.getInstance2().getStorage().getOrLoad(decal.createDescriptor(), decal, false);
            return image != null && image.value != null;
        });
        // Rendered again as a capture of the sketch does (SketchAndImageLayout.captureBitmap).
        view.getDrawer().getRenderer().refresh(true);
        view.getDrawer().getRenderer().waitForRender();
        view.getBackgroundView().invalidate();
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        try (FileOutputStream out = new FileOutputStream(new File(System.getProperty("java.io.tmpdir"), "sketch-drawer.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        assertEquals(0xFFBE0000, bitmap.getPixel(20, 60)); // box outline in its colour
        assertEquals(Color.WHITE, bitmap.getPixel(70, 60)); // box inside left empty
        assertEquals(0xFF0000FF, bitmap.getPixel(300, 90)); // oval outline
        assertEquals(Color.WHITE, bitmap.getPixel(306, 64)); // oval, not a box
        assertEquals(0xFFBE0000, bitmap.getPixel(290, 260)); // line
        assertEquals(0xFF00A000, bitmap.getPixel(140, 110)); // angle, first arm
        assertEquals(0xFF00A000, bitmap.getPixel(170, 80)); // angle, second arm
        assertEquals(StickerManager.defaultColor.getIndex(), bitmap.getPixel(60, 150)); // bubble pointer
        assertEquals(0xFF8B5E3C, bitmap.getPixel(350, 160)); // decal: its sticker's image
        assertEquals(0xFF0000FF, bitmap.getPixel(200, 40)); // freehand path
        assertEquals(0xFF00A000, bitmap.getPixel(100, 200)); // measure line, left of its label
        assertEquals(0xFF0000FF, bitmap.getPixel(100, 260)); // arrow shaft
        // The colours are saved with the shapes: a saved and reloaded box, line and angle keep theirs.
        Sketch reloaded = SketchDocuments.parseDocument(sketch.toJsonString());
        assertEquals(0xFFBE0000, reloaded.getShapes().get(0).getController().getIndex());
        assertEquals(0xFFBE0000, reloaded.getShapes().get(6).getController().getIndex());
        assertEquals(0xFF00A000, reloaded.getShapes().get(7).getController().getIndex());
        int text = 0;
        for (int x = 200; x < 300; x++) {
            text += bitmap.getPixel(x, 160) == 0xFFBE0000 ? 1 : 0;
        }
        assertNotEquals(0, text); // text box
    }
}
