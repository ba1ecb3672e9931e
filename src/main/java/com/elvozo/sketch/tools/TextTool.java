/*
 * Adds text boxes and edits their look. New text is styled from the font and color panels, wrapped
 * to the host's layout bounds and selected. Accepting an existing text box loads its color and
 * font size back into the panels. The action list holds an add action that resets the view's
 * selection and a color action that opens the color picker.
 */
package com.elvozo.sketch.tools;

import com.elvozo.sketch.GlobalAction;
import com.elvozo.sketch.SketchModelItem;
import com.elvozo.sketch.StickerManager;
import com.elvozo.sketch.item.TextBoxItem;
import com.elvozo.sketch.model.IndexedItem;
import com.elvozo.sketch.model.SketchShape;
import com.elvozo.sketch.model.SketchTool;
import com.elvozo.sketch.model.ToolOption;
import com.elvozo.sketch.style.FontSizeItem;
import com.elvozo.sketch.style.SizePresets;
import com.elvozo.sketch.style.ToolPresets;

import java.util.List;

public class TextTool extends SketchTool {

    private final ToolOption colorPanel = new ToolOption(ToolPresets.color);
    private final ToolOption fontPanel = new ToolOption(ToolPresets.text);
    /**
     * Selecting the add action resets the view's selection and reports it as selectable.
     */
    private final GlobalAction addAction = new GlobalAction("add") {

        @Override
        public boolean isSelectable() {
            TextTool.this.getHost().getSketchView().resetSelection();
            return true;
        }

    };
    /**
     * colorPanel is initialized above, so it exists when this item is created.
     */
    private final SketchModelItem colorAction = new SketchModelItem("color", colorPanel) {

        @Override
        public boolean isSelectable() {
            TextTool.this.getHost().getSketchView().showColorSelection(TextTool.this, getModel());
            return true;
        }

    };

    public TextTool() {
        colorPanel.setListener(StickerManager.defaultColor);
        fontPanel.setListener(SizePresets.defaultSize);
        // The font panel starts disabled but is still listed among the options.
        fontPanel.setEnabled(false);
        options.add(fontPanel);
        options.add(colorPanel);
    }

    protected TextBoxItem createText() {
        TextBoxItem item = new TextBoxItem();
        // Both casts require the panels to hold a FontSizeItem and an IndexedItem.
        item.setTextStyle((FontSizeItem) fontPanel.getListener());
        item.setFill((IndexedItem) colorPanel.getListener());
        return item;
    }

    public void addText(String text, float ratio) {
        TextBoxItem item = createText();
        com.elvozo.utils.geom.Rect2 bounds = new com.elvozo.utils.geom.Rect2();
        // layoutView fills the empty rectangle with the host's layout bounds, which are passed to
        // the wrapping together with the ratio and the sketch size.
        getHost().layoutView(bounds);
        item.setTextWrapped(text, ratio, bounds, getHost().getCurrentSketch().getSize());
        getHost().selectShape(item);
        getHost().setCurrentSelection(item);
    }

    public ToolOption getFontPanel() {
        return fontPanel;
    }

    public ToolOption getColorPanel() {
        return colorPanel;
    }

    @Override
    public boolean acceptsShape(SketchShape shape) {
        if (shape instanceof TextBoxItem) {
            TextBoxItem object = (TextBoxItem) shape;
            // The panels are pointed at this text box's own style. Its font entry is looked up by
            // the font size.
            getColorPanel().setListener(object.getController());
            FontSizeItem fontSize = StickerManager.getInstance().getSizeSticker(object.getScale());
            if (fontSize == null) {
                // Unknown fonts get a placeholder entry so the panel still shows a selection.
                fontSize = new FontSizeItem(object.getScale(), "font");
            }
            getFontPanel().setListener(fontSize);
            return true;
        }
        return false;
    }

    @Override
    public ToolOption getOption() {
        return colorPanel;
    }

    @Override
    public void clearItems(List<GlobalAction> items) {
        // The list is emptied rather than passed to super, so it ends up holding only the add and
        // color actions.
        items.clear();
        items.add(addAction);
        items.add(colorAction);
    }

    @Override
    public void reset2() {
        // Also clears the view's selection after the base reset.
        super.reset2();
        getHost().getSketchView().resetSelection();
    }

    @Override
    public Class<? extends SketchShape> getShapeType() {
        return TextBoxItem.class;
    }

    public SketchModelItem getColorAction() {
        return colorAction;
    }

    /**
     * The tool itself reports that it is not selectable, while its action items do.
     */
    @Override
    public boolean isSelectable() {
        return false;
    }

}
