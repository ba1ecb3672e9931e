/*
 * Saves the current sketch to the server and reconciles local edits with the server's copy. sync
 * uploads the sketch and refresh fetches it. A callback turns each reply into a
 * PendingSketchAction and asks the view, through scheduleApplyPendingSync, to call
 * applyPendingAction, which applies the action, may upload a merged result, and reports to the
 * SyncListener. Between these calls the fields hold a snapshot taken by sync, refresh or a merge:
 * sketchId is the local document's JSON, sketchItems is the base document from the sketch info's
 * imageUrl, and revision is that info's order. Three flags track unsaved edits before and during a
 * running sync.
 */
package com.elvozo.sketch;

import com.elvozo.app.BaseElvozoApplication;
import com.elvozo.app.RetryingRequestTask;
import com.elvozo.domain.Ack;
import com.elvozo.domain.Space;
import com.elvozo.lists.EntryList;
import com.elvozo.requests.GetSketchRequest;
import com.elvozo.requests.GetSketchResponse;
import com.elvozo.requests.SetSketchResponse;
import com.elvozo.sketch.model.Sketch;
import com.elvozo.sketch.model.SketchShape;
import com.elvozo.sketch.style.SketchDocuments;
import com.elvozo.tasks.Task;
import com.elvozo.tasks.TaskListenerAdapter;
import com.elvozo.utils.AppLog;

import java.util.List;

public class SketchSyncManager {
    public static final String LOG_TAG = "ac";
    /**
     * True while local edits are not known to be saved. Each pending action copies it as its merge
     * flag, so a conflicting reply is merged only while it is set.
     */
    private boolean isDirtyFlag;
    private String sketchId;
    private Integer revision;
    private String sketchItems;
    /**
     * Set by sync and cleared when a result is reported. While it is set, markDirty records edits
     * in dirtyDuringSync, and applyPendingAction with no action neither syncs nor reports.
     */
    private boolean dirtySinceSyncStarted;
    private SketchManager host;
    /**
     * The latest server reply, waiting for the view to call applyPendingAction; a newer reply
     * replaces it.
     */
    private PendingSketchAction pendingAction;
    private boolean dirtyDuringSync = false;
    private SetSketchCallback setSketchCallback = new SetSketchCallback();
    private GetSketchCallback getSketchCallback = new GetSketchCallback();
    private SyncListener syncListener;


    public SketchSyncManager(SketchManager host) {
        this.host = host;
    }

    /**
     * Debug logging under LOG_TAG, shared by the merge code and the pending action code.
     */
    public static void log(String message) {
        AppLog.getLogger().d(LOG_TAG, message);
    }

    /**
     * Records an edit. Outside a sync it marks the sketch unsaved and has the view apply (and so
     * save) it once idle; during a sync it is recorded in dirtyDuringSync.
     */
    public synchronized void markDirty() {
        if (dirtySinceSyncStarted) {
            log("dirtySinceSyncStarted");
            dirtyDuringSync = true;
        } else {
            isDirtyFlag = true;
            SketchView2 sketchView = host.getSketchView();
            if (sketchView != null) {
                sketchView.scheduleApplyPendingSync();
            }
        }
    }

    /**
     * Builds an action from a reply, recording the current revision and dirty flag. With a remote
     * document it also parses the local, base and remote documents so that apply can merge, and
     * stores the remote's format version as the action's sketchId. Then, as in markDirty, the view
     * is asked to apply it.
     */
    private synchronized void startPendingAction(Integer newRevision, final String remoteSketchId, EntryList<Space> spaces, String errorCode) {
        pendingAction = new PendingSketchAction();
        pendingAction.oldRevision = revision;
        pendingAction.newRevision = newRevision;
        pendingAction.remoteSketchId = remoteSketchId;
        pendingAction.merge = isDirtyFlag;
        pendingAction.spaces = spaces;
        pendingAction.errorCode = errorCode;

        log("pendingAction.oldRevision " + pendingAction.oldRevision);
        log("pendingAction.newRevision " + pendingAction.newRevision);

        // Replies without a document, such as a plain successful save, carry only a revision.
        if (remoteSketchId != null) {
            Sketch localSketch = SketchDocuments.parseDocument(sketchId);
            pendingAction.localShapes = localSketch.getShapes();
            pendingAction.localAttributes = localSketch.getAttributes3d();

            Sketch remoteSketch = SketchDocuments.parseDocument(remoteSketchId);
            pendingAction.remoteShapes = remoteSketch.getShapes();
            pendingAction.sketchId = remoteSketch.getFormatVersion();
            pendingAction.remoteAttributes = remoteSketch.getAttributes3d();

            Sketch baseSketch = SketchDocuments.parseDocument(sketchItems);
            pendingAction.baseShapes = baseSketch.getShapes();
            pendingAction.baseAttributes = baseSketch.getAttributes3d();


            log("setPendingAction");
            log("baseShapes");
            if (pendingAction.baseShapes != null) {
                for (int i = 0; i < pendingAction.baseShapes.size(); i++) {
                    log(pendingAction.baseShapes.get(i).getId());
                }
            }

            log("remoteShapes");
            if (pendingAction.remoteShapes != null) {
                for (int i = 0; i < pendingAction.remoteShapes.size(); i++) {
                    log(pendingAction.remoteShapes.get(i).getId());
                }
            }

            log("localShapes");
            if (pendingAction.localShapes != null) {
                for (int i = 0; i < pendingAction.localShapes.size(); i++) {
                    log(pendingAction.localShapes.get(i).getId());
                }
            }
        }

        SketchView2 sketchView = host.getSketchView();
        if (sketchView != null) {
            sketchView.scheduleApplyPendingSync();
        }
    }

    public void setSyncListener(SyncListener syncListener) {
        this.syncListener = syncListener;
    }

    /**
     * Uploads the current sketch. The local document, the base document it was loaded or last
     * synced at and that revision are kept for a merge, should the server hold a newer one.
     */
    public synchronized void sync() {
        sketchId = host.getCurrentSketch().toJsonString();
        sketchItems = host.getSketchInfo().imageUrl;
        revision = host.getSketchInfo().order;
        // The upload counts as unsaved until its reply arrives, so a conflict reply gives a
        // merging action.
        isDirtyFlag = true;
        // Edits from here on go to dirtyDuringSync instead of scheduling another save.
        dirtySinceSyncStarted = true;
        dirtyDuringSync = false;
        setSketch(sketchId);
    }

    /**
     * Fetches the server's copy of a saved sketch; the reply becomes a pending action like a save's.
     */
    public synchronized void refresh() {
        // A sketch with no server id has no copy to fetch, and no result is reported.
        if (host.getSketchId() == null) {
            return;
        }
        sketchId = host.getCurrentSketch().toJsonString();
        sketchItems = host.getSketchInfo().imageUrl;
        revision = host.getSketchInfo().order;
        // A reply that arrives while this is still false replaces the local shapes instead of
        // merging them.
        isDirtyFlag = false;
        BaseElvozoApplication.getInstance2().getAppComponent().execute(
                new RetryingRequestTask<>(GetSketchRequest.byId(host.getSketchId()), getSketchCallback));
    }

    private synchronized void notifyFailure() {
        notifySyncResult(false, false);
    }

    /**
     * A true result from apply means a merge happened. The merged sketch is then uploaded again,
     * and the listener hears only after that save's reply. Otherwise the result is reported now,
     * and success means the action had no error code; only edits made meanwhile stay unsaved.
     * With no reply pending and no sync running, unsaved edits are saved.
     */
    public synchronized void applyPendingAction() {
        boolean success = false;
        boolean applied = false;

        if (pendingAction != null) {
            if (pendingAction.apply(host)) {
                // The merged sketch becomes the new snapshot and is uploaded. isDirtyFlag is
                // cleared first, so the action built from that upload's reply does not merge.
                sketchId = host.getCurrentSketch().toJsonString();
                sketchItems = host.getSketchInfo().imageUrl;
                revision = host.getSketchInfo().order;
                isDirtyFlag = false;
                setSketch(sketchId);
            } else {
                success = pendingAction.errorCode == null;
                applied = pendingAction.isApplied();
                // Only edits made during the sync stay unsaved, and a later call with no action
                // syncs them.
                isDirtyFlag = dirtyDuringSync;
                notifySyncResult(success, applied);
            }
            // Dropped in both branches, so each reply is applied at most once.
            pendingAction = null;
            // With no edits during the sync, the host's lockSketch runs; this happens in the merge
            // branch too, while its upload is still out.
            if (!dirtyDuringSync) {
                host.lockSketch();
                log("sketchManager.markSaved()");
            }
        } else if (isDirtyFlag && !dirtySinceSyncStarted) {
            sync();
        } else if (!dirtySinceSyncStarted) {
            notifySyncResult(true, false);
        }
    }

    /**
     * Each result, success or failure, ends the sync window, so later edits schedule a save again.
     */
    private void notifySyncResult(boolean success, boolean applied) {
        dirtySinceSyncStarted = false;
        if (syncListener != null) {
            syncListener.onSyncResult(success, applied);
        }
    }

    /**
     * Logs the ids in the outgoing and base documents, then runs a SaveSketchTask with the host's
     * lock and sketch info; its reply goes to SetSketchCallback.
     */
    private void setSketch(String sketchJson) {
        log("setSketch");

        Sketch sketch1 = SketchDocuments.parseDocument(sketchJson);
        List<SketchShape> shapes = sketch1.getShapes();
        if (shapes != null) {
            for (int i = 0; i < shapes.size(); i++) {
                log(shapes.get(i).getId());
            }
        }

        log("setSketch base shapes");
        Sketch sketch = SketchDocuments.parseDocument(sketchItems);
        List<SketchShape> baseShapes = sketch.getShapes();
        if (baseShapes != null) {
            for (int i = 0; i < baseShapes.size(); i++) {
                log(baseShapes.get(i).getId());
            }
        }

        SaveSketchTask inst = new SaveSketchTask(host.getLock(), host.getSketchInfo(), sketchJson, false);

        inst.setTaskListener(setSketchCallback);
        BaseElvozoApplication.getInstance2().getAppComponent().execute(inst);
    }

    /**
     * A successful fetch becomes a pending action with the server's revision, its document, its
     * items as spaces, and no error code. A failed ack or a task error reports failure.
     */
    private class GetSketchCallback extends TaskListenerAdapter<GetSketchRequest, GetSketchResponse> {

        @Override
        public void onDone(Task<GetSketchRequest, GetSketchResponse> task) {
            super.onDone(task);
            GetSketchResponse getSketchResponse = task.get();
            if (getSketchResponse.ackStatus == Ack.Success) {
                log("get sketch success");

                log("getSketch shapes");
                List<SketchShape> shapes = SketchDocuments.parseDocument(getSketchResponse.Sketch.Data).getShapes();
                if (shapes != null) {
                    for (int i = 0; i < shapes.size(); i++) {
                        log(shapes.get(i).getId());
                    }
                }

                startPendingAction(getSketchResponse.Sketch.Revision, getSketchResponse.Sketch.Data, getSketchResponse.Sketch.Items, null);
            } else {
                log("get sketch error");

                notifyFailure();
            }
        }

        @Override
        public void onError(Task task) {
            super.onError(task);

            log("get sketch error");

            notifyFailure();
        }
    }

    /**
     * Maps a save's reply to what apply should do; a null response, an unknown error code or a
     * task error reports failure.
     */
    private class SetSketchCallback extends TaskListenerAdapter {
        @Override
        public void onDone(Task task) {
            super.onDone(task);

            SetSketchResponse response = (SetSketchResponse) task.get();

            log("set sketch success=" + Boolean.toString(response != null && response.ackStatus == Ack.Success));

            if (response != null && response.ackStatus == Ack.Success) {
                List<SketchShape> shapes = SketchDocuments.parseDocument(response.Sketch.Data).getShapes();
                log("setSKetchResponse shapes");
                if (shapes != null) {
                    for (int i = 0; i < shapes.size(); i++) {
                        log(shapes.get(i).getId());
                    }
                }

                // A first save names the new sketch; later saves update it.
                if (host.getSketchInfo().label == null) {
                    host.getSketchInfo().label = response.Sketch.SketchId;
                }
                // With no remote document, apply only advances the revision and base, and success
                // is reported.
                startPendingAction(response.Sketch.Revision, null, null, null);
            } else if (response == null) {
                log("setSketchResponse = null");

                notifyFailure();

            } else {
                log("set sketch ErrorCode=" + response.ErrorCode);

                // SetSketch.3 carries the server's revision, document and items; apply merges them
                // when isDirtyFlag is set, as it is after sync.
                if (response.ErrorCode.equals("SetSketch.3")) {
                    startPendingAction(response.Sketch.Revision, response.Sketch.Data, response.Sketch.Items, "SetSketch.3");
                } else if (response.ErrorCode.equals("SetSketch.21")) {
                    startPendingAction(null, response.Sketch.Data, null, "SetSketch.21");
                } else if (response.ErrorCode.equals("SetSketch.8")) {
                    startPendingAction(null, null, null, "SetSketch.8");
                } else {
                    notifyFailure();
                }
            }
        }

        @Override
        public void onError(Task task) {
            super.onError(task);

            log("set sketch error");

            notifyFailure();
        }
    }

    /**
     * save is false after any failure, and true for a reply applied without an error code or when
     * nothing was pending. applied is true only after SetSketch.8 made apply refresh everything.
     */
    public interface SyncListener {
        void onSyncResult(boolean save, boolean applied);
    }

}
