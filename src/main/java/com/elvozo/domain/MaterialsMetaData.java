/*
 * Metadata holding SKU maps; the PID is read from the first map only.
 */
package com.elvozo.domain;

import java.util.Map;

public class MaterialsMetaData {
    public Map<String, String>[] SKUs;

    public String getPid() {
        // Returns null when the array is null or empty or its first map is null.
        if (SKUs != null && SKUs.length > 0 && SKUs[0] != null) {
            return SKUs[0].get("PID");
        }
        return null;
    }
}
