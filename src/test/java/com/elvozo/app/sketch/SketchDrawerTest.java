package com.elvozo.app.sketch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.elvozo.app.ElvozoShell;
import com.elvozo.sketch.SketchManager;
import com.elvozo.sketch.SketchView2;
import com.elvozo.sketch.model.Sketch;
import com.elvozo.sketch.model.SketchDocument;
import com.elvozo.sketch.style.SketchDocuments;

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

/**
 * S4: a sketch is drawn on a canvas through the sketch view's drawer and the shape renderers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ElvozoShell.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SketchDrawerTest {

    private static String shape(String type, String fields, String style) {
        return "{\"type\":\"" + type + "\",\"id\":\"" + type + "1\",\"version\":2," + fields
                + ",\"style\":{" + style + "}}";
    }

    @Test
    public void shapesAreDrawnByTheirRenderers() throws Exception {
        String red = "\"color\":\"#FFBE0000\"";
        String json = "{\"formatVersion\":\"5\",\"SketchType\":0,\"size\":[400,300],\"shapes\":["
                + shape("box", "\"topLeft\":[20,20],\"bottomRight\":[120,100]", red + ",\"lineWidth\":6") + ","
                + shape("path", "\"points\":[[[150,40],[250,40],[350,40]]]", "\"color\":\"#FF0000FF\",\"lineWidth\":1") + ","
                + shape("measure", "\"from\":[20,200],\"to\":[380,200],\"measure\":\"120\"", "\"color\":\"#FF00A000\",\"unit\":\"cm\"") + ","
                + shape("arrow", "\"from\":[40,280],\"to\":[160,240]", "\"color\":\"#FF0000FF\",\"toHeadStyle\":1") + ","
                + shape("textbox", "\"text\":\"Sofa\",\"center\":[250,130],\"angle\":0", red + ",\"fontSize\":40")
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
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        try (FileOutputStream out = new FileOutputStream(new File(System.getProperty("java.io.tmpdir"), "sketch-drawer.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        assertEquals(Color.BLACK, bitmap.getPixel(70, 60)); // box: RectRenderer fills it with its bare paint
        assertEquals(0xFF0000FF, bitmap.getPixel(200, 40)); // freehand path
        assertEquals(0xFF00A000, bitmap.getPixel(100, 200)); // measure line, left of its label
        assertEquals(0xFF0000FF, bitmap.getPixel(100, 260)); // arrow shaft
        int text = 0;
        for (int x = 200; x < 300; x++) {
            text += bitmap.getPixel(x, 160) == 0xFFBE0000 ? 1 : 0;
        }
        assertNotEquals(0, text); // text box
    }
}
