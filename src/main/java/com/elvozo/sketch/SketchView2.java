/*
 * Operations a sketch host view provides: redraws and button updates, option and selection
 * pickers, the magnifier and color picker, context menus, dialogs and error messages. It also
 * receives notices when shapes, tool nodes, spaces, colors and sizes change.
 */
package com.elvozo.sketch;

import com.elvozo.app.materials.AssetCallback;
import com.elvozo.domain.Space;
import com.elvozo.sketch.item.MeasureShape;
import com.elvozo.sketch.item.Point3dShape;
import com.elvozo.sketch.item.Shape3dItem;
import com.elvozo.sketch.item.SpaceItem;
import com.elvozo.sketch.item.TextBoxItem;
import com.elvozo.sketch.model.ShapeHandle;
import com.elvozo.sketch.model.SketchShape;
import com.elvozo.sketch.model.SketchTool;
import com.elvozo.sketch.model.ToolOption;
import com.elvozo.utils.geom.PointF2;
import com.elvozo.utils.geom.Rect2;
import com.elvozo.utils.geom.Size2;
import com.elvozo.utils.geom.Vector3;

import java.util.List;

public interface SketchView2 {
    void invalidateSketch();

    void scheduleButtonsUpdate();

    void onSketchModified();

    void onUpdateRequested();

    void showToolOptions(TextBoxItem textBoxItem);

    void showSketchItemOptions(MeasureShape item);

    void forwardCallback(SpaceItem spaceItem);

    void onNodeAdded(SketchTool node);

    void resetSelection();

    void showDecalSelection();

    void onPhotoSelectionRequested();

    void onProductSelectionRequested();

    void scheduleApplyPendingSync();

    /**
     * Magnifier calls come as show, move and hide, each with the touch point. Show and move also
     * get the current shape and handle.
     */
    void showMagnifier(PointF2 p, SketchShape currentRect, ShapeHandle currentHandle);

    void moveMagnifier(PointF2 p, SketchShape currentRect, ShapeHandle currentHandle);

    void hideMagnifier(PointF2 p);

    void showColorPicker(PointF2 p);

    void hideColorPicker(PointF2 p);

    int handleColorPickerTouch(PointF2 p, boolean apply);

    void fillSketchSize(Size2 size);

    /**
     * Sets the size of the sketch's drawing space, e.g. to a background image's size.
     */
    void setSize(int width, int height);

    void showUpgrade();

    /** Shows the sketch's name as the editor's title. */
    void setSketchName(String name);

    void showNoPermissionDialog();

    /**
     * actions lists the SketchElement entries to offer for the given selection.
     */
    void showContextMenu(SketchShape selection, List<SketchElement> actions);

    void hideContextMenu();

    void showArrowSelection(SketchTool layer, ToolOption toolOption);

    void showMeasureSelection(SketchTool layer, ToolOption toolOption);

    void showColorSelection(SketchTool layer, ToolOption toolOption);

    void showStrokeSelection(SketchTool layer, ToolOption toolOption);

    void onSpaceSelected(Space space);

    void onSketchItemTapped(SketchShape item);

    void onSketchItemDeselected(SketchShape item);

    void onSketchChanged();

    void onColorChanged(int color);

    void onWidthChanged(int width);

    void onIdle();

    void onItemAddedToSpace(Point3dShape item, Space space);

    void onDelete();

    void onDuplicate();

    void onFlip();

    void onStyleChanged(int newStyle);

    void onEdit();

    void onRectChanged(Rect2 rect, boolean firstEvent);

    void onSpaceItemRectChanged(SpaceItem spaceItem, Rect2 rect, boolean firstEvent);

    void onInteractionEnded();

    void onSketchItemChanged(SketchShape item);

    void onNodeChanged(SketchTool node);

    void onItemAdded(Point3dShape item);

    void onHapticFeedback();

    void onPointStart(Vector3 value);

    void onPointMove(Vector3 value);

    void showMeasurementDialog(Shape3dItem item);

    void onNodeRemoved(SketchTool node);

    /**
     * Receives the AssetType that failed. AssetBinaryLoader reports AssetBinaryJSON, Model or
     * Material through AssetCallback.onAssetType.
     */
    void showDownloadError(AssetCallback.AssetType assetType);

    void updatePlacementInstruction(SketchTool layer, int message);

    void placeModelDeferred(String name, boolean analytics);

    void resizeLayout(int width, int height);

    void showError(String error);
}
