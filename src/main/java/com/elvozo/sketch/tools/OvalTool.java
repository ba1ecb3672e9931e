/*
 * Reuses LineTool's behaviour but makes it create OvalShape items.
 */
package com.elvozo.sketch.tools;

import com.elvozo.sketch.item.BoxItem;
import com.elvozo.sketch.item.OvalShape;

public class OvalTool extends LineTool {
    @Override
    protected BoxItem createItem() {
        return new OvalShape();
    }

}
