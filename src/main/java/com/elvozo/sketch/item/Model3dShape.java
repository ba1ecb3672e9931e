/*
 * A placed 3D model item that fetches its asset binaries, waits out an optional minimum
 * loading-animation time, sets up scene materials and loads the model file. updateCenterAndSize
 * builds a retrying request whose completion updates the space and stores the response, and
 * onFileReady stores the file. loadModel uses both of these, and it also needs onAdded to have
 * recorded the start time. While loaded, the item is registered as a scene callback. onAssetType
 * reports failures by clearing the loading state and showing a download error.
 */
package com.elvozo.sketch.item;

import com.elvozo.app.AnalyticsTracker;
import com.elvozo.app.BaseElvozoApplication;
import com.elvozo.app.RetryingRequestTask;
import com.elvozo.app.materials.AssetCallback;
import com.elvozo.app.materials.MaterialMapType;
import com.elvozo.domain.Materials;
import com.elvozo.domain.Space;
import com.elvozo.requests.GetAssetBinariesRequest;
import com.elvozo.requests.GetAssetBinariesResponse;
import com.elvozo.sketch.SketchElement;
import com.elvozo.sketch.SketchStateListener;
import com.elvozo.sketch.StickerManager;
import com.elvozo.tasks.Task;
import com.elvozo.tasks.TaskListenerAdapter;
import com.elvozo.utils.CollectionUtils;
import com.elvozo.utils.Clock;
import com.elvozo.utils.PreferenceStore;
import com.elvozo.utils.geom.Transform;
import com.elvozo.utils.geom.Vector3;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Model3dShape extends SpaceItem2 implements AssetCallback {


    /**
     * Returns 0 before onAdded has run; afterwards it is the wall-clock time since onAdded.
     */
    public long getElapsedMillis() {
        return startTime == null ? 0 : System.currentTimeMillis() - startTime;
    }

    /**
     * The start time is boxed so that null can mean the item has not been added yet.
     */
    private Long startTime = null;

    private File file;
    private GetAssetBinariesResponse response;
    private SketchStateListener doneListener;
    private boolean loaded;
    /**
     * This flag gates the model's onReset and onClear calls.
     */
    private boolean showLoading = true;

    public void onAdded(Vector3 position, Space.ProdType prodType) {
        // Records the start time that both getElapsedMillis and loadModel's delay measure from.
        startTime = System.currentTimeMillis();
        if (showLoading) {
            getModel().onReset();
        }
        if (getDocument() != null) {
            getDocument().getHost().getSketchView().scheduleButtonsUpdate();
        }
    }

    public void setResponse(GetAssetBinariesResponse response) {
        this.response = response;
    }

    @Override
    public void onFileReady(File file) {
        this.file = file;
    }

    @Override
    public void onMapLoaded(String id, File file, MaterialMapType mapType) {
        getScene().getMaterialManager().loadMaterialFile(id, file, mapType);
    }
    public void loadModel() {
        PreferenceStore settings = BaseElvozoApplication.getInstance2().getSettings();
        // The delay comes from settings and defaults to 0, which means no wait.
        long delay = settings.getInt("KEY_CUSTOM_LOADING_ANIMATION_DURATION_3D", 0);
        // startTime is unboxed here, so onAdded must run before loadModel. For example, a delay of
        // 3000 with 1200 ms already elapsed sleeps for 1800 ms on the calling thread.
        long skipDelay = Clock.now() - startTime;

        if (skipDelay < delay) {
            try {
                Thread.sleep(delay - skipDelay);
            } catch (InterruptedException e) {
                // An interrupt is only printed, and loading carries on.
                e.printStackTrace();
            }
        }
        if (getDocument() != null && isSelected()) {
            getModel().setSelected(true);
        }
        if (file != null) {
            // The download time is logged only when a file has been delivered.
            AnalyticsTracker.logAllModelResourcesDownloadTime(getElapsedMillis());
        }

        // A response must already be set, because its Materials are dereferenced here.
        Materials myMaterials = response.Materials;
        getScene().getMaterialManager().setMaterials(myMaterials.MaterialsData);

        Map<String, String> skuToNameMap = new HashMap<String, String>();
        // All SKU maps are merged into one; a later map overwrites an earlier one for the same
        // key.
        if (myMaterials.MetaData.SKUs != null && CollectionUtils.isNotEmpty(myMaterials.MetaData.SKUs)) {
            for (Map<String, String> skuMap : myMaterials.MetaData.SKUs) {
                skuToNameMap.putAll(skuMap);
            }
        }

        try {
            getModel().load(file, skuToNameMap, new SketchStateListener() {
                @Override
                public void onStateChanged(boolean restarting) {
                    // On completion the item is marked loaded, the host places the model, and any
                    // done listener fires once and is then cleared.
                    loaded = true;
                    if (Model3dShape.this.getDocument() != null) {
                        Model3dShape.this.getDocument().getHost().getSketchView().placeModelDeferred(Model3dShape.this.getTypeName(), restarting);
                    }
                    if (doneListener != null) {
                        doneListener.onStateChanged(restarting);
                        doneListener = null;
                    }
                }
            });
        } catch (Exception e) {
            // Any exception thrown by load is reported as a Model asset failure.
            onAssetType(AssetType.Model);
        }
    }

    @Override
    public void onAssetType(AssetType assetType) {
        if (showLoading) {
            getModel().onClear();
        }
        if (getDocument() != null) {
            getDocument().getHost().getSketchView().showDownloadError(assetType);
            // Placement is still requested after an error, with restarting set to false.
            getDocument().getHost().getSketchView().placeModelDeferred(getTypeName(), false);
        }
    }

    @Override
    public void onDone2() {
        if (showLoading) {
            getModel().onClear();
        }
    }

    @Override
    public void applyTransform(Transform transform) {
        getModel().onGestureUpdate(transform);
    }

    @Override
    public void onLoaded2() {
        super.onLoaded2();
        if (getScene() != null) {
            // Registers this item for asset callbacks while it is loaded; onUnloaded removes it
            // again.
            getScene().addCallback(this);
        }
    }
    @Override
    public void onUnloaded() {
        super.onUnloaded();
        if (getScene() != null) {
            getScene().removeCallback(this);
        }
    }
    @Override
    public void addDefaultTools(List<SketchElement> actions) {
        super.addDefaultTools(actions);
        actions.add(StickerManager.getInstance().repositionAction);

    }
    @Override
    public void onDeselected() {
        super.onDeselected();
        if (getModel() != null && getDocument() != null) {
            getDocument().getHost().getSketchView().onSketchItemChanged(this);
        }
    }

    @Override
    public boolean isStretched() {
        // The item counts as stretched until a response arrives.
        return !hasResponse();
    }

    @Override
    public String getType() {
        return "model3d";
    }

    public boolean hasResponse() {
        return response != null;
    }

    public GetAssetBinariesResponse getResponse() {
        return response;
    }

    public boolean isLoaded() {
        return loaded;
    }

    @Override
    public Task updateCenterAndSize() {
        // The returned task is only built here; the caller must run it. The request's product id
        // is the type name.
        GetAssetBinariesRequest r = new GetAssetBinariesRequest();
        r.productId = getTypeName();
        return new RetryingRequestTask<>(r, new TaskListenerAdapter<GetAssetBinariesRequest, GetAssetBinariesResponse>() {
            @Override
            public void onDone(Task<GetAssetBinariesRequest, GetAssetBinariesResponse> task) {
                super.onDone(task);
                GetAssetBinariesResponse response = task.get();
                // The space is updated from the response before the response is stored on this
                // item.
                Model3dShape.this.getSpace().updateFromAssetBinaries(response);
                Model3dShape.this.setResponse(response);
            }
        });
    }
}
