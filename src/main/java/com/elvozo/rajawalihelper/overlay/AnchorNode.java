/*
 * On attach, the node reads its own world placement into a reused Transform, divides the
 * translation by 100 and asks the ArSessionManager singleton for an anchor at the resulting pose.
 * Removing its children from the scene also detaches that anchor. A listener given to setSketch is
 * queued on the inherited pendingSketches stack for BaseNode to notify.
 */
package com.elvozo.rajawalihelper.overlay;

import com.google.ar.core.Anchor;
import com.elvozo.rajawalihelper.tracking.ar.ArSessionManager;
import com.elvozo.sketch.SketchStateListener;
import com.elvozo.utils.geom.Transform;
import com.elvozo.utils.geom.Vector3;

public class AnchorNode extends BaseNode {


    private Anchor anchor;
    private final Transform position = new Transform();
    private SketchStateListener sketch;

    @Override
    public void onAttach() {
        super.onAttach();
        intersects(position);
        Vector3 v3 = position.getTranslation();
        // Only the translation is divided, and rotation and scale stay as read, so a translation
        // of (250, 0, -120) becomes (2.5, 0, -1.2).
        v3.divide(100.0F);
        position.setTranslation((float)v3.x,(float)v3.y,(float)v3.z);
        anchor = ArSessionManager.getInstance().createAnchor(ArSessionManager.toPose(position));
    }

    @Override
    public void removeChildrenFromScene() {
        super.removeChildrenFromScene();
        // super runs first so children and overlays leave the scene, then the anchor from onAttach
        // is detached; a node that was never attached passes null here.
        ArSessionManager.getInstance().detachAnchor(anchor);
    }

    /**
     * The listener is told once, when this node is next rendered.
     */
    public void setSketch(SketchStateListener sketch) {
        this.sketch = sketch;
        // Two calls before the next notification queue both listeners, and both are told; the
        // field keeps only the latest.
        pendingSketches.push(sketch);
    }
}
