/*
 * Holds one drawing and converts it to and from org.json objects: canvas size, an ordered shape
 * list, optional 3D attributes and room data, a sketch type and a lock flag. fromJson builds each
 * shape through the SketchDocuments factory, keyed by its "type", and attaches it with
 * insertShape; toJson asks each shape to write itself, in list order. List order is also stacking
 * order, since hit tests scan from the end and the reordering methods move shapes within the list.
 * findOptionAt needs a host; addShape and removeShape notify the host's selection manager only
 * when one is set.
 */
package com.elvozo.sketch.model;

import com.elvozo.domain.sketch3d.Room;
import com.elvozo.sketch.SketchManager;
import com.elvozo.sketch.SketchMerger;
import com.elvozo.sketch.SketchSyncManager;
import com.elvozo.sketch.item.Shape3dItem;
import com.elvozo.sketch.model.threed.Sketch3dAttributes;
import com.elvozo.sketch.style.SketchDocuments;
import com.elvozo.utils.AppLog;
import com.elvozo.utils.JsonUtils;
import com.elvozo.utils.LayoutMath;
import com.elvozo.utils.StringUtils;
import com.elvozo.utils.geom.PointF2;
import com.elvozo.utils.geom.Size2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Sketch {

    private static final String logTag = "i";

    private String formatVersion;
    /**
     * Starts as an empty Size2, so getSize is non-null before loading; setSize writes into this
     * object, while fromJson replaces the reference.
     */
    private Size2 size = new Size2();
    private List<SketchShape> shapes = new ArrayList<SketchShape>();
    private Sketch3dAttributes attributes3d;
    private Room room;
    private SketchManager host;
    private boolean modified;
    private boolean editable = true;
    /**
     * Set by the int constructor, or by fromJson when the JSON has SketchType; a sketch built from
     * JSON without that key keeps 0.
     */
    private int sketchType;

    public Sketch(int sketchType) {
        this.sketchType = sketchType;
    }

    public Sketch(JSONObject json) {
        try {
            fromJson(json);
        } catch (Throwable ex) {
            throw sneakyThrow(ex);
        }
    }

    public Size2 getSize() {
        return size;
    }

    public void setSize(Size2 size) {
        this.size.setSize(size);
    }

    public List<SketchShape> getShapes() {
        return shapes;
    }

    public void setShapes(List<SketchShape> shapes) {
        // Keeps the given list itself and, unlike insertShape, does not call setDocument on its
        // shapes.
        this.shapes = shapes;
    }

    /**
     * Only the current selection's handles are searched, so the host must be set; with nothing
     * selected the result is null.
     */
    public ShapeHandle findOptionAt(PointF2 p) {
        SketchShape item = host.getCurrentSelection();
        if (item != null) {
            return findOptionIn(p, item);
        }
        return null;
    }

    /**
     * Depth first: the shape's own handles come before its children, children in list order, and
     * the first handle whose isNearPoint accepts p wins.
     */
    protected ShapeHandle findOptionIn(PointF2 p, SketchShape si) {
        for (ShapeHandle o : si.getHandles()) {
            if (o.isNearPoint(p)) {
                return o;
            }

        }

        if (si instanceof CompositeShape) {

            List<SketchShape> list = ((CompositeShape) si).getChildren();
            for (SketchShape i : list) {
                ShapeHandle res = findOptionIn(p, i);
                if (res != null) {
                    return res;
                }
            }
        }
        return null;
    }

    /**
     * Scans from the end, so where shapes overlap, the one latest in the list is returned.
     */
    public SketchShape findShapeAt(PointF2 p) {
        for (int i = shapes.size() - 1; i >= 0; i--) {
            SketchShape entry = shapes.get(i);
            if (entry.hitTestPoint(p)) {
                return entry;
            }

        }
        return null;
    }

    public SketchManager getHost() {
        return host;
    }

    public void setHost(SketchManager host) {
        this.host = host;
    }

    public String toJsonString() {
        try {
            JSONObject json = new JSONObject();
            toJson(json);
            return json.toString();
        } catch (Throwable ex) {
            throw sneakyThrow(ex);
        }
    }

    /**
     * Merges into this object rather than resetting it: shapes are appended after any already
     * present, and attributes3d and room keep old values when the JSON has none.
     */
    public void fromJson(JSONObject json) throws JSONException {
        formatVersion = json.optString("formatVersion");
        // -1 marks a missing SketchType, which keeps the current type.
        int sketchType = json.optInt("SketchType", -1);
        if (sketchType != -1) {
            this.sketchType = sketchType;
        }
        if (Sketch3dAttributes.hasAttributes(json) != null) {
            attributes3d = new Sketch3dAttributes();
            attributes3d.fromJson(json);
        }
        JSONArray jsize = json.optJSONArray("size");
        if (jsize == null) {
            size = LayoutMath.fitSize(new Size2(16f, 9f), 10000);
        } else {
            size = SketchShape.fromJsonFloatPoint(jsize);
        }
        JSONArray jsonShapes = json.optJSONArray("shapes");
        if (jsonShapes != null) {
            for (int i = 0; i < jsonShapes.length(); i++) {
                // Unknown types come back null and are skipped instead of failing the load.
                SketchShape si = createShape(jsonShapes.getJSONObject(i));
                if (si != null) {
                    insertShape(si);
                }
            }
        }
        String room = json.optString("room");
        if (!StringUtils.isEmpty(room)) {
            this.room = JsonUtils.fromJson(room, Room.class);
        }
        AppLog.getLogger().d("SKETCH_JSON_LOG", "read json " + json);
    }

    /**
     * Returns null for a null object or an unknown type; a missing "type" makes getString throw,
     * rethrown unchecked.
     */
    private SketchShape createShape(JSONObject json) {
        try {
            if (json == null) {
                return null;
            }
            String type = json.getString("type");
            SketchShape shape = SketchDocuments.createShape(type);
            if (shape != null) {
                shape.loadFromJson(json);
            }
            return shape;
        } catch (Throwable ex) {
            throw sneakyThrow(ex);
        }
    }

    public void toJson(JSONObject json) throws JSONException {

        // The version written comes from SketchManager.readFormatVersion, not from the
        // formatVersion field, so a loaded version is not written back.
        json.put("formatVersion", SketchManager.readFormatVersion());
        json.put("SketchType", getSketchType());
        JSONArray shapesArray = new JSONArray();

        // This check only logs; size is written below either way.
        if (size == null || size.width == 0 || size.height == 0) {
            AppLog.getLogger().d(logTag, "WE ARE NOT SENDING SIZE or w/h is 0 !! WHYYYY????");
        }

        if (attributes3d != null) {
            attributes3d.toJson(json);
        }
        json.put("size", SketchShape.toJsonFloatPoint(size));

        // The array is put before it is filled; org.json keeps the reference, so shapes added in
        // the loop still appear in the output.
        json.put("shapes", shapesArray);

        for (SketchShape shape : shapes) {
            JSONObject shapeJson = new JSONObject();
            shape.writeJson(shapeJson);
            shapesArray.put(shapeJson);
        }

        if (room != null) {
            json.put("room", JsonUtils.toJson(room));
        }

        AppLog.getLogger().d("SKETCH_JSON_LOG", "wrote json " + json);

    }

    public String getFormatVersion() {
        return formatVersion;
    }

    public void setFormatVersion(String formatVersion) {
        this.formatVersion = formatVersion;
    }

    /**
     * The host locks the sketch while a command runs and unlocks it after.
     */
    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public boolean isLocked() {
        return !editable;
    }

    public void setModified(boolean modified) {
        this.modified = modified;
    }

    /**
     * With exact true a shape matches when its class is t or a subclass of t; with exact false,
     * when its class is t or a superclass of t, so asking for subclass B of A also returns shapes
     * of class A.
     */
    public <T extends SketchShape> List<T> getShapesOfType(Class<T> t, boolean exact) {
        List<T> res = new ArrayList<T>();
        for (SketchShape si : shapes) {
            if (exact) {
                if (t.isAssignableFrom(si.getClass())) {
                    res.add((T) si);
                }
            } else {

                if (si.getClass().isAssignableFrom(t)) {
                    res.add((T) si);
                }
            }
        }
        return res;
    }
    public SketchShape getShapeById(String key) {
        return SketchMerger.findShapeById(shapes, key);
    }

    /**
     * id must be non-null, since equals is called on it; with repeated ids the first wins.
     */
    public SketchShape findShapeById(String id) {
        for (SketchShape si : shapes) {
            if (id.equals(si.getId())) {
                return si;
            }
        }
        return null;
    }

    /**
     * Sets the back reference before appending; the selection manager is not notified.
     */
    private void insertShape(SketchShape si) {
        si.setDocument(this);
        shapes.add(si);
    }

    // Updates or inserts the given shapes, then drops local shapes that are listed as removed.
    public void syncShapesByIds(List<SketchShape> list, List<SketchShape> removedShapes) {
        SketchSyncManager.log("syncShapesByIds");
        // A local shape with the same id takes the incoming state through copyFrom and keeps its
        // place; an unknown id is appended as the incoming object itself.
        for (SketchShape ss : list) {
            SketchShape shape = this.getShapeById(ss.getId());
            if (shape != null) {
                shape.copyFrom(ss);
            } else {
                insertShape(ss);
            }
        }

        // A local shape is dropped only when it is absent from list and named in removedShapes;
        // one absent from both stays. The iterator's remove lets the list shrink during the loop.
        Iterator<SketchShape> it = shapes.iterator();
        while (it.hasNext()) {
            SketchShape si = it.next();
            if (SketchMerger.findShapeById(list, si.getId()) == null) {
                if (SketchMerger.findShapeById(removedShapes, si.getId()) != null) {
                    it.remove();
                    // A selected 3D item calls the host's clearDirty, so the host must be set
                    // here; every removed 3D item has its model's onClear called.
                    if (si instanceof Shape3dItem) {
                        if (si.isSelected()) {
                            this.getHost().clearDirty();
                        }
                        ((Shape3dItem) si).getModel().onClear();
                    }
                }
            }
        }
        for (int i = 0; i < shapes.size(); i++) {
            SketchShape shape = shapes.get(i);
            SketchSyncManager.log(shape.getId());
        }
    }

    /**
     * Removes the first occurrence and appends; a shape not in the list is just appended.
     */
    public void bringToFront(SketchShape si) {
        shapes.remove(si);
        shapes.add(si);
    }

    /**
     * Returns the old position: for [A, B, C] and A the list becomes [B, C, A] and 0 is returned.
     * The shape must be present, since remove(-1) throws.
     */
    public int moveToFrontAndGetIndex(SketchShape si) {
        int rc = shapes.indexOf(si);
        shapes.remove(rc);
        shapes.add(si);

        return rc;
    }

    /**
     * For [A, B, C] and C the list becomes [C, A, B] and 2 is returned; the shape must be present.
     */
    public int moveToBackAndGetIndex(SketchShape si) {
        int rc = shapes.indexOf(si);
        shapes.remove(rc);
        shapes.add(0, si);
        return rc;
    }

    /**
     * index counts in the list after removal: moving A in [A, B, C] to 2 gives [B, C], then [B, C,
     * A].
     */
    public void moveShapeTo(SketchShape si, int index) {

        int i = shapes.indexOf(si);
        shapes.remove(i);
        shapes.add(index, si);
    }

    /**
     * Appends without setDocument, then calls onUnloaded and, if a host is set, tells its
     * selection manager.
     */
    public void addShape(SketchShape si) {
        shapes.add(si);
        si.onUnloaded();
        if (host != null) {
            host.getSelectionManager().onShapeAdded(si);
        }
    }

    /**
     * The replacement takes the old shape's slot; nothing happens if the old shape is absent.
     */
    public void replaceShape(SketchShape si, SketchShape shapeToReplaceWith) {
        int i = shapes.indexOf(si);
        if (i >= 0) {
            shapeToReplaceWith.setDocument(this);
            shapes.set(i, shapeToReplaceWith);
        }
    }

    /**
     * Clears the host's current selection whatever it was; onLoaded2 runs even without a host.
     */
    public void removeShape(SketchShape si) {
        shapes.remove(si);
        if (host != null) {
            host.setCurrentSelection(null);
            host.getSelectionManager().onShapeRemoved(si);
        }
        si.onLoaded2();
    }

    public Sketch3dAttributes getAttributes3d() {
        return attributes3d;
    }

    public void setAttributes3d(Sketch3dAttributes attributes3d) {
        this.attributes3d = attributes3d;
    }

    public Room getRoom() {
        return room;
    }

    public void setRoom(Room room) {
        this.room = room;
    }

    public boolean isLiveDesign() {
        Sketch3dAttributes attributes2 = getAttributes3d();

        return attributes2 != null && attributes2.hasLiveDesignData();

    }

    public int getSketchType() {
        return sketchType;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Generics are erased, so the cast does nothing at runtime and the original exception
        // propagates; the return type only lets callers write throw sneakyThrow(ex), as this never
        // returns.
        throw (T) thrown;
    }
}
