/*
 * Builds analytics events and hands them to the application for tracking. Most public methods
 * create an AnalyticsEvent through createEvent with a fixed or caller-given name, fill only the
 * fields that event needs, and pass it to sendEvent, which forwards it to
 * BaseElvozoApplication.getInstance2().trackEvent. Several families share a helper. Sketch
 * context-menu actions go through logSketchContextMenu with an action string, download timings go
 * through logModelDownloadTiming and logTiming, and image-flow steps go through logEventNamed. The
 * class keeps no state: every method is static and builds a fresh event per call.
 */
package com.elvozo.app;

import com.elvozo.app.analytics.AnalyticsEvent;
import com.elvozo.urldesc.UrlDescriptor;

public class AnalyticsTracker {

    public static void logOrientationChange() {
        // The event name is chosen by isFirstLaunch(): true gives "orientation_land" and false
        // gives "orientation_port". The app name from the server config is added before sending.
        AnalyticsEvent event = createEvent(BaseElvozoApplication.getInstance2().isFirstLaunch() ? "orientation_land" : "orientation_port");
        event.AppName = BaseElvozoApplication.getInstance2().getServerConfig().getAppName();
        sendEvent(event);
    }


    /**
     * Sketch events all carry SketchId, and those about a shape also carry Shape, the shape string
     * supplied by the caller.
     */
    public static void logSketchShapeAdded(String sketchId, String shape) {
        AnalyticsEvent event = createEvent("SketchAddShape");
        event.Shape = shape;
        event.SketchId = sketchId;
        sendEvent(event);
    }

    public static void logSketchUndo(String sketchId) {
        AnalyticsEvent event = createEvent("SketchUndo");
        event.SketchId = sketchId;
        sendEvent(event);
    }

    public static void logSketchDelete(String sketchId) {
        AnalyticsEvent event = createEvent("SketchDelete");
        event.SketchId = sketchId;
        sendEvent(event);
    }

    /**
     * Every sketch context-menu wrapper below goes through this method. The event name is always
     * "SketchContextMenu", and the wrapper's action string ("Open", "Flip", "Delete", ...) goes
     * into Action, so menu items are told apart by Action rather than by event name.
     */
    public static void logSketchContextMenu(String sketchId, String action, String shape) {
        AnalyticsEvent event = createEvent("SketchContextMenu");
        event.SketchId = sketchId;
        event.Action = action;
        event.Shape = shape;
        sendEvent(event);
    }

    /**
     * Opening passes a null shape, so Shape stays null on the event.
     */
    public static void logSketchOpen(String sketchId) {
        logSketchContextMenu(sketchId, "Open", null);
    }

    public static void logSketchAddToCart(String sketchId, String shape) {
        logSketchContextMenu(sketchId, "AddToCart", shape);
    }

    public static void logSketchCenter(String sketchId, String shape) {
        logSketchContextMenu(sketchId, "Center", shape);
    }

    public static void logSketchDuplicate(String sketchId, String shape) {
        logSketchContextMenu(sketchId, "Duplicate", shape);
    }

    public static void logSketchFlip(String sketchId, String shape) {
        logSketchContextMenu(sketchId, "Flip", shape);
    }

    /**
     * Logs the context-menu "Delete" action on a shape; deleting the whole sketch is the separate
     * "SketchDelete" event from logSketchDelete.
     */
    public static void logSketchDeleteItem(String sketchId, String shape) {
        logSketchContextMenu(sketchId, "Delete", shape);
    }

    public static void logSketchInfo(String sketchId, String shape) {
        logSketchContextMenu(sketchId, "Info", shape);
    }

    public static void logSketchMeasure3d(String sketchId, String shape) {
        logSketchContextMenu(sketchId, "Measure3d", shape);
    }

    public static void logSketchEditMeasure(String sketchId, String shape) {
        logSketchContextMenu(sketchId, "EditMeasure", shape);
    }

    public static void logSketchEditText(String sketchId, String shape) {
        logSketchContextMenu(sketchId, "EditText", shape);
    }

    public static void logSketchMoveToFront(String sketchId, String shape) {
        logSketchContextMenu(sketchId, "MoveToFront", shape);
    }

    public static void logSketchMoveToBack(String sketchId, String shape) {
        logSketchContextMenu(sketchId, "MoveToBack", shape);
    }

    public static void logSketchUpgradeDialogShown(String sketchId) {
        AnalyticsEvent event = createEvent("SketchUpgradeDialogShown");
        event.SketchId = sketchId;
        sendEvent(event);
    }

    public static void logSketchUpgradeDialogClicked(String sketchId) {
        AnalyticsEvent event = createEvent("SketchUpgradeDialogClicked");
        event.SketchId = sketchId;
        sendEvent(event);
    }

    public static void logFacetSelection(String facetValue, String attributeValue, boolean isPreSelected) {
        AnalyticsEvent event = createEvent("FacetSelection");
        event.FacetValue = facetValue;
        event.AttributeValue = attributeValue;
        event.IsPreSelected = isPreSelected;
        sendEvent(event);
    }

    /**
     * Sends an event with only the given name and no other fields; logEventNamed does the same.
     */
    public static void logNamedEvent(String eventName) {
        sendEvent(createEvent(eventName));
    }

    /**
     * Reload is set to true, marking this "View" event as a reload for the given descriptor.
     */
    public static void logViewReload(UrlDescriptor urlDescriptor) {
        AnalyticsEvent event = createEvent("View");
        event.UrlDescriptor = urlDescriptor;
        event.Reload = true;
        sendEvent(event);
    }

    // ======================================================================================
    // Permission tracking
    // ======================================================================================

    public static void logPermissionGranted(String permission) {
        // The three permission events differ only in name, and the permission string is stored in
        // Permission as given.
        AnalyticsEvent event = createEvent("PermissionGranted");
        event.Permission = permission;
        sendEvent(event);
    }

    public static void logPermissionDenied(String permission) {
        AnalyticsEvent event = createEvent("PermissionDenied");
        event.Permission = permission;
        sendEvent(event);
    }

    public static void logPermissionDeniedPermanently(String permission) {
        AnalyticsEvent event = createEvent("PermissionDeniedPermanently");
        event.Permission = permission;
        sendEvent(event);
    }


    public static void logShareButton(UrlDescriptor urlDescriptor) {
        AnalyticsEvent event = createEvent("ShareButton");
        event.UrlDescriptor = urlDescriptor;
        // Unlike the other methods, this one does not go through sendEvent. It hands the event to
        // the application's analytics tracker object through track(event) instead of trackEvent.
        BaseElvozoApplication.getInstance2().getAnalyticsTracker().track(event);
    }

    // ======================================================================================
    // Specific event tracking
    // ======================================================================================

    public static void logSearchOpened() {
        sendEvent(createEvent("SearchOpened"));
    }

    public static void logProfileButton() {
        sendEvent(createEvent("ProfileButton"));
    }

    /**
     * The site id goes into the generic Value field; logSiteIdChanged2 does the same under the
     * name "SiteIdChanged2".
     */
    public static void logSiteIdChanged(String siteId) {
        AnalyticsEvent event = createEvent("SiteIdChanged");
        event.Value = siteId;
        sendEvent(event);
    }

    public static void logSiteIdChanged2(String siteId) {
        AnalyticsEvent event = createEvent("SiteIdChanged2");
        event.Value = siteId;
        sendEvent(event);
    }

    public static void logCameraDialogue() {
        sendEvent(createEvent("CameraDialogue"));
    }

    public static void logAddProductFromCamera() {
        // The event is named "AddProduct", and only Context set to "Camera" marks where it came
        // from.
        AnalyticsEvent event = createEvent("AddProduct");
        event.Context = "Camera";
        sendEvent(event);
    }

    public static void logAllowCamera() {
        sendEvent(createEvent("AllowCamera"));
    }

    public static void logDenyCamera() {
        sendEvent(createEvent("DenyCamera"));
    }

    public static void logScreenshotTaken(UrlDescriptor urlDescriptor) {
        AnalyticsEvent event = createEvent("ScreenshotTaken");
        event.UrlDescriptor = urlDescriptor;
        sendEvent(event);
    }

    public static void logAbTest(String testID, String variant) {
        // The name "AB Test" contains a space. The test id goes into TestID and the variant into
        // the generic Value field.
        AnalyticsEvent event = createEvent("AB Test");
        event.TestID = testID;
        event.Value = variant;
        sendEvent(event);
    }

    public static void logEventNamed(String eventName) {
        sendEvent(createEvent(eventName));
    }

    public static void logFirstOpen() {
        sendEvent(createEvent("FirstOpen"));
    }

    // ======================================================================================
    // 3D model download timing
    // ======================================================================================

    public static void logTexturesDownloadTime(long durationMillis) {
        // Each timing wrapper passes its own method label, and all of them end up as a "Timing"
        // event named "3dModelDownloadEvents".
        logModelDownloadTiming(durationMillis, "TexturesDownloadTime");
    }

    public static void logAssetBinariesResponseTime(long durationMillis) {
        logModelDownloadTiming(durationMillis, "AssetBinariesResponseTime");
    }

    public static void logModelFileDownloadTime(long durationMillis) {
        logModelDownloadTiming(durationMillis, "ModelFileDownloadTime");
    }

    public static void logAllModelResourcesDownloadTime(long durationMillis) {
        logModelDownloadTiming(durationMillis, "AllModelResourcesDownloadTime");
    }

    public static void logModelParseTime(long durationMillis) {
        logModelDownloadTiming(durationMillis, "ModelParseTime");
    }

    /**
     * Fixes the group name, so every model-download measurement shares Name
     * "3dModelDownloadEvents" and differs only in Method. durationMillis is boxed to Long by the
     * call to logTiming.
     */
    private static void logModelDownloadTiming(long durationMillis, String method) {
        logTiming(durationMillis, "3dModelDownloadEvents", method);
    }


    // ======================================================================================
    // Vimr tracking
    // ======================================================================================

    public static void logVimrEducation(String step) {
        // The education step is stored in Value, so each step shows up as a separate value of one
        // "VimrEducation" event.
        AnalyticsEvent event = createEvent("VimrEducation");
        event.Value = step;
        sendEvent(event);
    }

    public static void logVimr3DProductAdded(String spaceId) {
        AnalyticsEvent event = createEvent("Vimr3DProductAdded");
        event.SpaceId = spaceId;
        sendEvent(event);
    }

    // ======================================================================================
    // Image flow tracking
    // ======================================================================================

    public static void logImageFlowDone() {
        // Image-flow steps are sent as bare named events through logEventNamed, with no context or
        // ids; this one sends an event named just "Done".
        logEventNamed("Done");
    }

    public static void logImageSelected() {
        logEventNamed("ImageSelected");
    }

    public static void logImageUnselected() {
        logEventNamed("ImageUnSelected");
    }

    public static void logImageRemoved() {
        logEventNamed("ImageRemoved");
    }

    public static void logExternalImage() {
        logEventNamed("External");
    }

    public static void logCameraImage() {
        logEventNamed("Camera");
    }

    public static void logMaxAmountReached() {
        logEventNamed("MaxAmount");
    }

    public static void logPreviewShown() {
        logEventNamed("Preview");
    }

    // ======================================================================================
    // Utilities
    // ======================================================================================

    public static void logEventWithContext(String eventName, String context) {
        // Lets callers attach a free-form Context to any event name without a dedicated method.
        AnalyticsEvent event = createEvent(eventName);
        event.Context = context;
        sendEvent(event);
    }

    /**
     * Every timing is an event named "Timing", where Name groups related measurements and Method
     * names the step. For example, logModelParseTime(250) yields Name "3dModelDownloadEvents",
     * Method "ModelParseTime" and DurationMillis 250.
     */
    public static void logTiming(Long durationMillis, String name, String method) {
        AnalyticsEvent event = createEvent("Timing");
        event.DurationMillis = durationMillis;
        event.Name = name;
        event.Method = method;
        sendEvent(event);
    }

    /**
     * Every event built here starts from this factory, so a change to how events are constructed
     * applies to all of them.
     */
    public static AnalyticsEvent createEvent(String name) {
        return new AnalyticsEvent(name);
    }

    /**
     * Every event except logShareButton's is dispatched here. Events reach the application's
     * trackEvent, and nothing is returned or checked here.
     */
    private static void sendEvent(AnalyticsEvent event) {
        BaseElvozoApplication.getInstance2().trackEvent(event);
    }
}
