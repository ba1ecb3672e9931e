/*
 * A set of material items keyed by name, plus metadata that supplies the product PID.
 */
package com.elvozo.domain;

import java.util.Map;

public class Materials {
    public Map<String, MaterialItem> MaterialsData;
    public MaterialsMetaData MetaData;

    @Override
    public String toString() {
        String res = "";
        for (MaterialItem materialItem : MaterialsData.values()) {
            res += materialItem;
        }
        return res;
    }

    public String getPid() {
        if (MetaData != null) {
            return MetaData.getPid();
        }
        return null;
    }
}
