/*
 * Writes the transform array as a JSON array under "transform" inside an "attributes" object, and
 * reads it back in place.
 */
package com.elvozo.sketch.model.threed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Shape3dAttributes {

    private static final String TRANSFORM = "transform";
    public static final String ATTRIBUTES = "attributes";
    public double[] transform;

    public void write(JSONObject obj) throws JSONException {
        JSONObject attr = new JSONObject();
        JSONArray ja = new JSONArray();
        // transform must be set before writing.
        for (int i = 0; i < transform.length; i++) {
            ja.put(transform[i]);
        }
        attr.put(TRANSFORM, ja);
        obj.put(ATTRIBUTES, attr);
    }

    public void read(JSONObject obj) throws JSONException {
        JSONObject jsonChild = obj.getJSONObject(Shape3dAttributes.ATTRIBUTES);
        JSONArray array = jsonChild.getJSONArray(TRANSFORM);
        for (int i = 0; i < array.length(); i++) {
            // Fills the existing array, so it must be at least as long as the stored one; a
            // shorter stored array leaves later entries unchanged.
            transform[i] = array.getDouble(i);
        }
    }

}
