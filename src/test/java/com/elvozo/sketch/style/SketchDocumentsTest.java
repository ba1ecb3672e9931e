package com.elvozo.sketch.style;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.elvozo.app.ElvozoApplication;
import com.elvozo.domain.Space;
import com.elvozo.sketch.model.Sketch;
import com.elvozo.sketch.model.SketchDocument;
import com.elvozo.sketch.model.SketchShape;
import com.elvozo.utils.BaseApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SketchDocumentsTest {

    @Before
    public void setUp() {
        BaseApplication.instance = new ElvozoApplication(RuntimeEnvironment.getApplication());
    }

    @Test
    public void everyShapeTypeSurvivesWriteAndRead() throws Exception {
        List<String> types = new ArrayList<>(SketchDocuments.shapeTypes.keySet());
        Collections.sort(types);
        assertEquals(19, types.size());
        Sketch sketch = new Sketch(0);
        for (String type : types) {
            SketchShape shape = SketchDocuments.createShape(type);
            assertNotNull(type, shape);
            sketch.getShapes().add(shape);
        }
        String json = sketch.toJsonString();

        Sketch read = SketchDocuments.parseDocument(json);
        assertEquals(19, read.getShapes().size());
        for (int i = 0; i < types.size(); i++) {
            assertEquals(SketchDocuments.shapeTypes.get(types.get(i)), read.getShapes().get(i).getClass());
        }
        assertEquals(new JSONObject(json).toString(), new JSONObject(read.toJsonString()).toString());

        // The snapshot carries the sketch and its spaces.
        Space space = new Space("42", null, "2");
        SketchDocument snapshot = SketchDocument.fromJson(new SketchDocument(read, new ArrayList<>(Collections.singletonList(space))).toJsonString());
        assertEquals(19, snapshot.sketch.getShapes().size());
        assertEquals("42", snapshot.spaces.get(0).getId());
    }
}
