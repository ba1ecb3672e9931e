/*
 * Shows a magnifying color picker over the sketch and reads the color under it. show makes the
 * picker visible, gives it a capture of the sketch-and-image layout and then places it at the
 * layout's center. positionPicker moves it and samples the pixel under its middle from a fresh
 * capture. confirmColor hides it, returns the ring color that positionPicker set, and, when the
 * current layer has an option and the flag is on, writes that color into the option.
 */
package com.elvozo.app.sketch;

import android.graphics.Bitmap;
import android.view.View;

import com.elvozo.android.R;
import com.elvozo.app.utils.ViewUtils;
import com.elvozo.sketch.StickerManager;
import com.elvozo.sketch.model.IndexedItem;
import com.elvozo.sketch.model.SketchTool;
import com.elvozo.sketch.model.ToolOption;
import com.elvozo.sketch.style.ToolPresets;
import com.elvozo.utils.LayoutMath;
import com.elvozo.utils.geom.PointF2;

public class ColorPickerController {
    private ColorPickerView colorPickerView;
    private SketchLayout sketchLayout;
    private SketchAndImageLayout sketchAndImageLayout;

    public ColorPickerController(SketchLayout sketchLayout) {
        this.sketchLayout = sketchLayout;
        this.colorPickerView = sketchLayout.getColorPickerView();
        this.sketchAndImageLayout = sketchLayout.getSketchAndImageLayout();
    }

    public void show(PointF2 point) {
        this.colorPickerView.setVisibility(View.VISIBLE);
        Bitmap captureBitmap = this.sketchAndImageLayout.captureBitmap(true);
        this.colorPickerView.setBitmap(captureBitmap);
        this.colorPickerView.setCenter(point);
        // The touch point only sets the first center; the picker is then placed at the layout's
        // center, for a 1080x1920 layout at (540, 960), and that also samples its first color.
        positionPicker(new PointF2((float) (this.sketchLayout.getWidth() / 2), (float) (this.sketchLayout.getHeight() / 2)));
    }

    public void positionPicker(PointF2 position) {
        // Centers the picker horizontally on the position using its measured width, so the view
        // must already have been measured.
        this.colorPickerView.setX(position.x - (this.colorPickerView.getMeasuredWidth() / 2));
        // Puts the picker's bottom edge at position.y when the picker fits above that point;
        // otherwise it is pinned to the top.
        if (position.y > ((float) this.colorPickerView.getMeasuredHeight())) {
            this.colorPickerView.setY(position.y - ((float) this.colorPickerView.getMeasuredHeight()));
        } else {
            this.colorPickerView.setY(0.0f);
        }
        // This changes the caller's point so the sampled spot is the picker's middle. Example:
        // with height 200 and position.y 500, the view goes to y 300 and the color is read at y
        // 400.
        position.y -= (float) (this.colorPickerView.getMeasuredHeight() / 2);
        this.colorPickerView.setCenter(position);
        Bitmap captureBitmap = this.sketchAndImageLayout.captureBitmap(false);
        // The ring color changes only when LayoutMath.isInRange accepts both coordinates for the
        // capture's size; otherwise the previous color stays.
        if (LayoutMath.isInRange(0.0f, (float) captureBitmap.getWidth(), position.x) && LayoutMath.isInRange(0.0f, (float) captureBitmap.getHeight(), position.y)) {
            this.colorPickerView.setRingColor(captureBitmap.getPixel((int) position.x, (int) position.y));
        }
    }

    public int confirmColor(PointF2 position, boolean difficultiesEnabled) {
        // GONE, so the hidden picker also takes no layout space.
        this.colorPickerView.setVisibility(View.GONE);
        int selectedColor = this.colorPickerView.getRingColor();
        SketchTool currentLayer = this.sketchLayout.getSketchManager().getCurrentLayer();
        ToolOption option = currentLayer.getOption();
        // Same as option != null && difficultiesEnabled; if either is false, the color is returned
        // and the layer is left unchanged.
        if (!(option == null || !difficultiesEnabled)) {
            // Builds a preview that shows the chosen color inside a ring and hands it to the
            // presenter along with the option's position in the layer's option list.
            ToolOptionView toolOptionView = (ToolOptionView) this.sketchLayout.getMainActivity().inflate(R.layout.tool_option_view);
            int dpToPx = ViewUtils.dpToPx(14);
            toolOptionView.getRing().setBgColor(StickerManager.overlayColor);
            toolOptionView.getRing().setInnerRadiusInDP(dpToPx);
            toolOptionView.getRing().setInnerColor(selectedColor);
            toolOptionView.getBottomText().getPaint().setShadowLayer(1.0f, 1.0f, 1.0f, -16777216);
            toolOptionView.getBottomText().setText(ToolPresets.color.getIconName());
            this.sketchLayout.getPresenter().restoreFromPalette(currentLayer.getOptions().indexOf(option), toolOptionView);
            // The color int itself is stored as the item's index.
            IndexedItem indexedItem = new IndexedItem();
            indexedItem.setIndex(selectedColor);
            currentLayer.changeOption(option, indexedItem);
        }
        return selectedColor;
    }
}
