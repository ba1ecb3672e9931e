/*
 * Round-trips one sketch document holding one shape of each listed type through
 * SketchDocuments.parseDocument and toJsonString. A helper builds each shape as a JSON string, and
 * the strings are joined into a format-5 document and parsed. The parsed shapes are checked
 * against the shapeTypes map for their class, written back and compared on type and id, then
 * written a second time to check the output is stable. Finally the sketch and one space are
 * wrapped in a SketchDocument snapshot, which is serialised and read back.
 */
package com.elvozo.sketch.style;

import com.elvozo.app.ElvozoShell;

import static org.junit.Assert.assertEquals;

import com.elvozo.domain.Space;
import com.elvozo.sketch.model.Sketch;
import com.elvozo.sketch.model.SketchDocument;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = ElvozoShell.class)
public class SketchDocumentsTest {

    /**
     * Used as the attributes object of all five 3D shapes below (model3d, point3d, tile3d, door3d,
     * window3d).
     */
    private static final String TRANSFORM = "{\"transform\":[1,0,0,0,0,1,0,0,0,0,1,0,10,0,20,1]}";
    /**
     * A quoted JSON member, spliced into several style objects.
     */
    private static final String COLOR = "\"color\":\"#FFBE0000\"";
    /**
     * Frame fields shared by the space, product and customProduct shapes.
     */
    private static final String FRAME = "\"center\":[200,150],\"size\":[120,80],\"angle\":0";

    /**
     * Builds one shape's JSON with the id set to the type plus 1 and the version set to 2. fields
     * must be non-empty because a comma always comes before it, while an empty style gives an
     * empty style object. For example, line yields
     * {"type":"line","id":"line1","version":2,"from":[0,0],"to":[100,0],"style":{}}.
     */
    private static String shape(String type, String fields, String style) {
        return "{\"type\":\"" + type + "\",\"id\":\"" + type + "1\",\"version\":2," + fields
                + ",\"style\":{" + style + "}}";
    }

    @Test
    public void shapesSurviveReadAndWrite() throws Exception {
        // decal is not covered: its sticker comes from the sticker groups, which nothing loads.
        String[] shapes = {
                shape("line", "\"from\":[0,0],\"to\":[100,0]", ""),
                shape("measure", "\"from\":[0,10],\"to\":[100,10],\"measure\":\"120\"", COLOR + ",\"unit\":\"cm\""),
                shape("box", "\"topLeft\":[10,10],\"bottomRight\":[60,40]", COLOR),
                shape("oval", "\"topLeft\":[10,10],\"bottomRight\":[60,40]", COLOR),
                shape("path", "\"points\":[[[0,0],[10,10],[20,5]]]", COLOR + ",\"lineWidth\":6"),
                shape("angle", "\"center\":[50,50],\"first\":[100,50],\"second\":[50,0],\"angle\":\"90\"", COLOR),
                shape("textbox", "\"text\":\"Sofa\",\"center\":[80,90],\"angle\":0", COLOR + ",\"fontSize\":24"),
                shape("bubble", "\"from\":[0,0],\"to\":[30,30],\"topLeft\":[30,30],\"bottomRight\":[90,50],\"text\":\"hi\"", COLOR),
                shape("sticker", "\"topLeft\":[10,10],\"bottomRight\":[60,40],\"icon\":\"lamp\"", ""),
                shape("space", FRAME + ",\"spaceId\":\"77\"", ""),
                shape("arrow", "\"from\":[0,0],\"to\":[50,50]", COLOR + ",\"toHeadStyle\":1"),
                shape("product", FRAME + ",\"productID\":\"55\"", ""),
                shape("customProduct", FRAME + ",\"productID\":\"56\"", ""),
                shape("model3d", "\"attributes\":" + TRANSFORM + ",\"productID\":\"57\"", ""),
                shape("point3d", "\"attributes\":" + TRANSFORM, ""),
                shape("tile3d", "\"attributes\":" + TRANSFORM + ",\"productID\":\"58\"", ""),
                shape("door3d", "\"attributes\":" + TRANSFORM, ""),
                shape("window3d", "\"attributes\":" + TRANSFORM, ""),
        };
        // formatVersion is given as the string 5; SketchManagerTest shows that a document at 6 is
        // refused.
        String json = "{\"formatVersion\":\"5\",\"SketchType\":0,\"size\":[1000,750],\"shapes\":["
                + String.join(",", shapes) + "]}";

        Sketch sketch = SketchDocuments.parseDocument(json);
        // 18 shapes go in and 18 come out in the same order, which lets the loops below pair
        // shapes[i] with getShapes().get(i).
        assertEquals(18, sketch.getShapes().size());
        Set<Class<?>> classes = new HashSet<>();
        for (int i = 0; i < 18; i++) {
            String type = new JSONObject(shapes[i]).getString("type");
            // shapeTypes maps each type string to the class the parser creates. Getting 18
            // distinct classes shows that no two types share a class.
            assertEquals(SketchDocuments.shapeTypes.get(type), sketch.getShapes().get(i).getClass());
            classes.add(sketch.getShapes().get(i).getClass());
        }
        assertEquals(18, classes.size());

        JSONObject written = new JSONObject(sketch.toJsonString());
        JSONArray writtenShapes = written.getJSONArray("shapes");
        // Only type and id are compared per shape; the full content is checked by the stability
        // check below, against the first written form rather than against the input.
        for (int i = 0; i < 18; i++) {
            JSONObject in = new JSONObject(shapes[i]);
            JSONObject out = writtenShapes.getJSONObject(i);
            assertEquals(in.getString("type"), out.getString("type"));
            assertEquals(in.getString("id"), out.getString("id"));
        }
        // Written once more, the document does not change.
        assertEquals(written.toString(), new JSONObject(SketchDocuments.parseDocument(written.toString()).toJsonString()).toString());

        // The snapshot carries the sketch and its spaces.
        Space space = new Space("42", null, "2");
        // The snapshot is serialised and parsed back with fromJson, so both directions are covered
        // for the sketch and its space list.
        SketchDocument snapshot = SketchDocument.fromJson(new SketchDocument(sketch, new ArrayList<>(Collections.singletonList(space))).toJsonString());
        assertEquals(18, snapshot.sketch.getShapes().size());
        assertEquals("42", snapshot.spaces.get(0).getId());
    }
}
