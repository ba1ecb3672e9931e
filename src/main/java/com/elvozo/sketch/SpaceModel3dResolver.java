/*
 * Attaches 3D model information to a space by looking up its id in a fixed table, and gives
 * matched spaces root category "2".
 */
package com.elvozo.sketch;

import com.elvozo.domain.Model3dInfo;
import com.elvozo.domain.Space;

import java.util.HashMap;
import java.util.Map;

public class SpaceModel3dResolver {
    /**
     * Fixed table from space id to a Model3dInfo built from a file location and a float.
     */
    static Map<String, Model3dInfo> model3dInfoById = new HashMap<String, Model3dInfo>() {
        {
            put("56365451", new Model3dInfo("https://docs.google.com/a/company.example/uc?authuser=0&id=MODEL_FILE_ID_1&export=download", 1.15f));
            put("56365418", new Model3dInfo("https://docs.google.com/a/company.example/uc?authuser=0&id=MODEL_FILE_ID_2&export=download", 2.05f));
            put("56365462", new Model3dInfo("https://docs.google.com/a/company.example/uc?authuser=0&id=MODEL_FILE_ID_3&export=download", 3.16f));

            put("56365638", new Model3dInfo("https://docs.google.com/a/company.example/uc?authuser=0&id=MODEL_FILE_ID_4&export=download", 1.05f));
        }
    };

    public static void applyModel3dInfo(Space space) {
        // An unmatched id sets Model3dInfo to null, replacing any earlier value, and leaves
        // RootCategoryId as it was.
        space.Model3dInfo = model3dInfoById.get(space.Id);
        if (space.Model3dInfo != null) {
            space.RootCategoryId = "2";
        }
    }
}
