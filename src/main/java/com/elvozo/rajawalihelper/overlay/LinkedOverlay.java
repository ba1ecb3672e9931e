/*
 * Remembers the most recently added child node, after the base class has handled it, and reports
 * it as the primary node; the result is null until a child is added.
 */
package com.elvozo.rajawalihelper.overlay;

import com.elvozo.domain.Space;

public class LinkedOverlay extends BaseNode {

    private BaseNode parent;

    @Override
    public BaseNode getPrimaryNode() {
        return parent;
    }

    @Override
    public void onChildAdded(BaseNode v, Space.ProdType type) {
        super.onChildAdded(v, type);
        parent = v;
    }
}
