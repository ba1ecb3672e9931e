/*
 * A selectable sketch view that reacts to selection at a 3D contact point, adds products there,
 * and can be locked, shown and made selectable.
 */
package com.elvozo.sketch.tools;

import com.elvozo.domain.Space;
import com.elvozo.sketch.item.Selectable;
import com.elvozo.utils.geom.Vector3;

public interface SketchView2 extends Selectable {
    void onSelected(Vector3 currentContactPoint);

    void addProduct(Vector3 currentContactPoint, Space.ProdType productType, boolean forShopping);

    void setLocked(boolean isLocked);

    void setVisible(boolean shown);

    void setSelectable(boolean selectable);
}
