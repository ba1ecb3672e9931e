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

/**
 * View operations the sketch editor calls. Only the signatures are fixed here, so threading and
 * null handling belong to each implementation.
 */
public interface SketchView2 {
    void clearSelection();

    void invalidateCanvas();

    void markFinished();

    void prepareForSave();

    void enableViewerMode();

    void disableReadOnly();

    void clearDirty();

    void setDirty();

    void refreshFormatVersion();

    int findItemIndex(PointF2 point, boolean ignoreGroup);

    void setScrollOffset(int offsetX, int offsetY);

    void showAssetError(AssetCallback.AssetType assetType);

    void addSpace(Space space);

    void selectShape(Shape3dItem shape);

    void addSpaceItem(SpaceItem item);

    void placeSpaceItem(SpaceItem item, Rect2 iBounds, boolean forMove);

    void addTextBox(TextBoxItem textBox);

    void addMeasure(MeasureShape shape);

    void addPoint(Point3dShape shape);

    void attachPointToSpace(Point3dShape shape, Space cropSpace);

    void addSketchShape(SketchShape shape);

    void setShapeWithElements(SketchShape result, List<SketchElement> elements);

    void undoLastAction();

    void redoLastAction();

    void setActiveTool(SketchTool sketchTool);

    void setToolIndex(SketchTool tool, int index);

    void setToolOption(SketchTool tool, ToolOption option);

    void setCursorPosition(Vector3 cursorPosition);

    void moveViewTo(PointF2 point);

    void updateHandle(PointF2 point, SketchShape shape, ShapeHandle handle);

    void setVisibleBounds(Rect2 visibleBounds, boolean animate);

    void setZoomSize(Size2 sketchViewSize);

    void showMessage(String message);

    void removeShape(SketchShape shape);

    void activateTool(SketchTool tool);

    void changeToolOptionState(SketchTool tool, ToolOption option);

    void moveCenterTo(Vector3 point);

    void showTouchPoint(PointF2 point);

    void startHandleDrag(PointF2 point, SketchShape shape, ShapeHandle handle);

    void showLoading(String message, boolean cancelable);

    void updateShape(SketchShape shape);

    void deactivateTool(SketchTool tool);

    void applyToolOption(SketchTool tool, ToolOption option);

    void moveCursor(PointF2 offset);

    void setOrientation(int orientation);

    void setToolOptionEnabled(SketchTool tool, ToolOption option);

    void hideLoading();

    void setMode(int mode);

    void resetView();

    void setTheme(int themeId);

    void refreshLayout();

    void hideToolbox();

    void releaseLock();

    void showToolbox();

    void redraw();

    void onSketchLoaded();

    void updateSelectionState();

}
