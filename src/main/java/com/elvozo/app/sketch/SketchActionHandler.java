/*
 * Carries out navigation and state actions for the sketch screen on behalf of a SketchPresenter2,
 * which supplies the context, the sketch manager, the renderer and the current sketch document.
 * restoreState and saveState move the document through the activity bundle as JSON. openSketchUrl
 * and sendResultAndReturn open other screens with ScreenArguments. addSpace adds a product space
 * as a 3D placement, as a 2D item or as an error message. The pendingReturn flag links the
 * navigation calls: openSketchUrl clears it and each return sets it.
 */
package com.elvozo.app.sketch;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.elvozo.app.AnalyticsTracker;
import com.elvozo.app.ElvozoApplication;
import com.elvozo.app.ScreenArguments;
import com.elvozo.app.utils.BundleStore;
import com.elvozo.app.utils.BundleUtils;
import com.elvozo.domain.Gallery;
import com.elvozo.domain.Space;
import com.elvozo.rajawalihelper.RajawalaSketchFactory;
import com.elvozo.rajawalihelper.geometry.GeometryUtils;
import com.elvozo.sketch.SketchManager;
import com.elvozo.sketch.SketchStateListener;
import com.elvozo.sketch.model.Sketch;
import com.elvozo.sketch.model.SketchDocument;
import com.elvozo.utils.AppLog;
import com.elvozo.utils.geom.Size2;

public class SketchActionHandler {

    private final SketchPresenter2 presenter;
    /**
     * Passed to openScreenWithFlags as its last flag; it is false after openSketchUrl and true
     * after any return.
     */
    private boolean pendingReturn;

    public SketchActionHandler(SketchPresenter2 presenter) {
        this.presenter = presenter;
    }


    public void launchSketchActivity() {
        // Opens the activity for the presenter context's own class, so it launches the current
        // screen's class again.
        ElvozoApplication.getElvozoApplication().getServiceFactory().openActivityClass(getActivity(), getContext().getClass());
    }


    public void returnWithResult(boolean setActiveResult) {
        AnalyticsTracker.logAddProductFromCamera();
        sendResultAndReturn(setActiveResult);
    }

    public void setPendingReturn(boolean pendingReturn) {
        this.pendingReturn = pendingReturn;
    }

    public void setSketch(SketchDocument sketch) {
        presenter.setSketch(sketch);
    }

    public SketchDocument getSketch() {
        return presenter.getSketch();
    }

    public void setGallery(Gallery gallery) {
        presenter.setGallery(gallery);
    }


    public void loadSketch() {
        presenter.loadSketch();
    }


    private void sendResultAndReturn(boolean setActiveResult) {

        // Tells the opened screen which class to come back to.
        ScreenArguments screenArguments = new ScreenArguments("returnClass", getContext().getClass().getCanonicalName());
        SketchManager sm = getSketchManager();
        // In room-designer mode the product picker is preselected to floor products with the 3D
        // filter.
        if (sm.isRoomDesigner()) {
            screenArguments.put("autoSelectFilterId", "3");
            screenArguments.put("productTypesAllowed", Space.ProdType.FLOOR.name());
            screenArguments.put("autoSelectFilterValue", "3d-products");
        }
        screenArguments.put("allow3dProducts", setActiveResult);
        Activity activity = (Activity) getContext();
        ElvozoApplication.getElvozoApplication().getServiceFactory().openScreenWithFlags(activity, screenArguments, false, pendingReturn);
        // The first return after openSketchUrl passes false; every further return passes true.
        setPendingReturn(true);
    }


    private Context getContext() {
        return presenter.getContext();
    }

    private Activity getActivity() {
        return (Activity) presenter.getContext();
    }


    private SketchManager getSketchManager() {
        return presenter.getSketchManager();
    }

    public SketchPresenter2 getPresenter() {
        return presenter;
    }


    public void openSketchUrl(String itemUrl, boolean backgroundDisabled, SketchDocument sketch) {
        ScreenArguments screenArguments = new ScreenArguments();
        if (sketch == null) {
            AppLog.getLogger().d("SketchActionHandler", "important notice! :  sketchWithSpaces == null");
        }
        screenArguments.put("sketchWithSpaces", sketch);
        screenArguments.put("URL", itemUrl);
        screenArguments.put("showCancel", backgroundDisabled);
        if (presenter.getGallery() != null) {
            screenArguments.put( "gallery", presenter.getGallery().getId());
        }
        // Resets the flag so that the next return counts as the first one.
        setPendingReturn(false);
        screenArguments.put("returnClass", getActivity().getClass().getCanonicalName());
        Activity activity = (Activity) presenter.getContext();
        ElvozoApplication.getElvozoApplication().getServiceFactory().openScreen(activity, screenArguments);
    }

    public void setRenderer() {
        RajawalaSketchFactory factory = new RajawalaSketchFactory(presenter.getSurface().getRenderer());
        SketchManager manager = presenter.getLayout().getSketchManager();
        // One factory serves as both mode handler and scene, binding the manager to this surface's
        // renderer.
        manager.setModeHandler(factory);
        manager.setScene(factory);
        manager.setEventSink(presenter.getLayout());
    }

    public void restoreState(Bundle savedInstanceState) {
        ScreenArguments arguments = new ScreenArguments();
        BundleUtils.copyExtras(arguments, getActivity().getIntent().getExtras());
        // A saved bundle wins over the intent; its document is always a JSON string written by
        // saveState.
        if (savedInstanceState != null) {
            setSketch(SketchDocument.fromJson(savedInstanceState.getString("sketchWithSpaces")));
        } else {
            // An intent carries the document as its JSON (SketchDocument.toString).
            Object extra = arguments.getOrDefault("sketchWithSpaces", null);
            SketchDocument sketchWithSpaces = extra instanceof String ? SketchDocument.fromJson((String) extra) : (SketchDocument) extra;
            if (sketchWithSpaces != null) {
                setSketch(sketchWithSpaces);
            } else {
                // With no document in the intent, a fresh empty document is used, sized like the
                // manager's current sketch when one exists.
                SketchDocument sketch = new SketchDocument(null, 0);
                Sketch s2d = presenter.getSketchManager().getCurrentSketch();
                if (s2d != null) {
                    Size2 size = s2d.getSize();
                    if (size != null) {
                        sketch.sketch.setSize(size);
                    }
                }
                setSketch(sketch);
            }
        }

        if (arguments.get("gallery") != null) {
            setGallery((Gallery) arguments.get("gallery"));
        }
    }

    public void saveState(Bundle outState) {
        BundleStore bundleStore = new BundleStore(outState);
        SketchManager manager = getSketchManager();
        manager.saveState(bundleStore);
        // Saved under the same key that restoreState reads, as JSON of the manager's current
        // snapshot rather than of the presenter's document.
        outState.putString("sketchWithSpaces", manager.createSnapshot().toJsonString());
    }


    public void addSpace(final Space space, final boolean secondTry, final boolean secondTryResults) {
        GeometryUtils.scheduleSketchCheck(new SketchStateListener() {
            @Override
            public void onStateChanged(boolean isInitialized) {
                // On a second try with a 3D model, placement waits for AR initialization only in
                // AR mode, and nothing is placed when the space has no inch size.
                if (secondTry && space.hasThreeDModel() && (!presenter.getRenderer().isArMode() || isInitialized)) {
                    if (space.getSizeInInch() != null) {
                        presenter.placeProduct(space);
                    }
                } else if (!secondTryResults) {
                    presenter.showCannotAdd2d();
                } else {
                    getSketchManager().getToolRegistry().getSpaceTool().insertSpace(space, false);
                }
            }
        });
        // The space is appended to the document here whichever branch the listener takes, and the
        // presenter's sketch must be non-null.
        presenter.getSketch().spaces.add(space);

        ElvozoApplication.getElvozoApplication().getImageLoader().onSpaceChanged();
        ElvozoApplication.getElvozoApplication().getServiceFactory().setEnabled(true);

    }
}
