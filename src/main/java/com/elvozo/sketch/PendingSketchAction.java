/*
 * Holds one server reply about the sketch and applies it to the manager's current sketch. The
 * creator fills the public fields first. apply then either merges local, remote and base shapes
 * three ways through SketchMerger or takes the remote shapes as they are, and advances the
 * revision and base. apply returns true only after a merge, which tells the caller that the merged
 * sketch still has to be uploaded.
 */
package com.elvozo.sketch;

import com.elvozo.domain.Space;
import com.elvozo.lists.EntryList;
import com.elvozo.sketch.model.Sketch;
import com.elvozo.sketch.model.SketchShape;
import com.elvozo.sketch.model.threed.Sketch3dAttributes;
import com.elvozo.sketch.style.SketchDocuments;

import java.util.List;

public class PendingSketchAction {

    public Integer oldRevision;
    public Integer newRevision;
    public String remoteSketchId;
    public String sketchId;
    public List<SketchShape> remoteShapes;
    public List<SketchShape> localShapes;
    public List<SketchShape> baseShapes;
    public boolean merge;
    public Sketch3dAttributes localAttributes;
    public Sketch3dAttributes baseAttributes;
    public Sketch3dAttributes remoteAttributes;
    public EntryList<Space> spaces;
    public String errorCode;
    /**
     * Set only when the SetSketch.8 error made apply refresh everything.
     */
    private boolean applied;

    public boolean apply(SketchManager sketchManager) {
        // If the manager reports sketchId as newer, nothing changes and applied stays unset.
        if (sketchManager.isNewerRevision(sketchId)) {
            return false;
        }

        if (errorCode != null && errorCode.equals("SetSketch.8")) {
            sketchManager.refreshAll();
            applied = true;
            return false;
        }

        // Revisions are checked only when an old one was recorded. Then a missing new revision, or
        // one not above the old, such as old 5 and new 5, ends apply with nothing changed.
        if (oldRevision != null) {
            if (oldRevision == null) {
                return false;
            }

            if (newRevision == null) {
                return false;
            }

            if (newRevision <= oldRevision) {
                return false;
            }
        }

        Sketch sketch = sketchManager.getCurrentSketch();

        // merge holds whether local edits were unsaved when the reply was taken; a merge also
        // needs a remote document.
        if (merge) {
            if (remoteSketchId != null) {
                SketchSyncManager.log("pendingAction.apply() merge");
                List<SketchShape> shapes = SketchMerger.mergeShapes(localShapes, remoteShapes, baseShapes);
                sketch.syncShapesByIds(shapes, baseShapes);
                SketchDocuments.applySpaces(sketch, spaces);
                applyAttributes(sketch);
                sketchManager.updateRevision(newRevision);
                // The merged shapes become the base, so the next merge compares against them.
                sketchManager.saveBaseRevision(shapes);
                if (sketchManager.getModeHandler() != null) {
                    sketchManager.getModeHandler().loadRoomFloor();
                }
                return true;
            }
        } else {
            if (remoteSketchId != null) {
                SketchSyncManager.log("pendingAction.apply() update from remote");
                sketch.syncShapesByIds(remoteShapes, baseShapes);
                SketchDocuments.applySpaces(sketch, spaces);
                applyAttributes(sketch);
            }
        }

        // Reached after taking the remote shapes, or when there is no remote document, such as
        // after a plain successful save.
        sketchManager.updateRevision(newRevision);
        sketchManager.updateBaseRevision();
        if (sketchManager.getModeHandler() != null) {
            sketchManager.getModeHandler().loadRoomFloor();
        }
        return false;
    }

    public void applyAttributes(Sketch sketch) {
        // Attributes merge only when all three sets exist; otherwise the sketch keeps its own.
        if (localAttributes != null && remoteAttributes != null && baseAttributes != null) {
            sketch.setAttributes3d(SketchMerger.mergeAttributes(localAttributes, remoteAttributes, baseAttributes));
        }
    }

    public boolean isApplied() {
        return applied;
    }

}
