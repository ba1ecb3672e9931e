/*
 * Fills in the drawable resource and localized label of each tool in the sketch manager's
 * ToolRegistry. It also sets the icon and title of the shared StickerManager actions. It only
 * writes into existing objects, so the registry must already be built, and running it again sets
 * the same values. Every label is looked up through getString2 at the moment configure runs.
 */
package com.elvozo.app.sketch;

import com.elvozo.android.R;
import com.elvozo.app.BaseElvozoApplication;
import com.elvozo.sketch.SketchManager;
import com.elvozo.sketch.StickerManager;
import com.elvozo.sketch.model.ToolRegistry;

public class SketchToolbarConfigurator {

    public static void configure(SketchManager sketchManager) {
        ToolRegistry tools = sketchManager.getToolRegistry();

        // setToolIndex receives a drawable resource id, the same kind of value used for the action
        // icons below.
        tools.getBrushTool().setToolIndex(R.drawable.pencil);
        // The width and colour sub-models get their label text through setIconName.
        tools.getBrushTool().getStrokeModel().setIconName(BaseElvozoApplication.getString2(R.string.width));
        tools.getBrushTool().getColorModel().setIconName(BaseElvozoApplication.getString2(R.string.color));

        tools.getMeasureShapeTool().setToolIndex(R.drawable.ruler);
        tools.getMeasureShapeTool().getColorModel().setIconName(BaseElvozoApplication.getString2(R.string.color));
        tools.getMeasureShapeTool().getStyleModel().setIconName(BaseElvozoApplication.getString2(R.string.sketch_measure_style));

        tools.getTextTool().setToolIndex(R.drawable.text);
        // The text tool exposes its colour option as a colour panel rather than a colour model,
        // and it also gets a capitalised display name.
        tools.getTextTool().getColorPanel().setIconName(BaseElvozoApplication.getString2(R.string.color));
        tools.getTextTool().setName(BaseElvozoApplication.getString2(R.string.text_first_letter_capital));

        tools.getStickerTool().setToolIndex(R.drawable.decals);
        tools.getStickerTool().setName(BaseElvozoApplication.getString2(R.string.decal));

        // The style tool carries the arrow drawable and two panels, one for colour and one for
        // arrow style.
        tools.getStyleTool().setToolIndex(R.drawable.sketch_arrow);
        tools.getStyleTool().getColorPanel().setIconName(BaseElvozoApplication.getString2(R.string.color));
        tools.getStyleTool().getStylePanel().setIconName(BaseElvozoApplication.getString2(R.string.sketch_arrow_style));

        // The arrow and line tools get only a drawable, with no name or sub-model label set here.
        tools.getArrowTool().setToolIndex(R.drawable.angle);

        tools.getLineTool().setToolIndex(R.drawable.photos_count);

        // The space and image tools get a display name, like the text and sticker tools, and the
        // image tool's name is the crop label.
        tools.getSpaceTool().setToolIndex(R.drawable.products);
        tools.getSpaceTool().setName(BaseElvozoApplication.getString2(R.string.sketch_products));

        tools.getImageTool().setToolIndex(R.drawable.photos_sketch);
        tools.getImageTool().setName(BaseElvozoApplication.getString2(R.string.crop));
        // The freehand crop, whose outlines are joined into one.
        tools.getPathMergeTool().setToolIndex(R.drawable.crop);

        // Each action below is set on the one shared StickerManager instance, first its icon and
        // then its title.
        StickerManager.getInstance().addToCartAction.setIconRes(R.drawable.add_to_cart_white);
        StickerManager.getInstance().addToCartAction.setTitle(BaseElvozoApplication.getString2(R.string.add_to_cart));

        StickerManager.getInstance().repositionAction.setIconRes(R.drawable.reposition);
        StickerManager.getInstance().repositionAction.setTitle(BaseElvozoApplication.getString2(R.string.reposition));

        StickerManager.getInstance().measure3dAction.setIconRes(R.drawable.ic_measurements);
        StickerManager.getInstance().measure3dAction.setTitle(BaseElvozoApplication.getString2(R.string.measure));

        StickerManager.getInstance().duplicateAction.setIconRes(R.drawable.duplicate);
        StickerManager.getInstance().duplicateAction.setTitle(BaseElvozoApplication.getString2(R.string.duplicate));

        StickerManager.getInstance().deleteAction.setIconRes(R.drawable.trash_white);
        StickerManager.getInstance().deleteAction.setTitle(BaseElvozoApplication.getString2(R.string.delete));

        StickerManager.getInstance().flipXAction.setIconRes(R.drawable.flip);
        StickerManager.getInstance().flipXAction.setTitle(BaseElvozoApplication.getString2(R.string.flipx));

        StickerManager.getInstance().infoAction.setIconRes(R.drawable.info_white);
        StickerManager.getInstance().infoAction.setTitle(BaseElvozoApplication.getString2(R.string.info));

        // Measure editing and text editing are separate actions that share the same icon and
        // title.
        StickerManager.getInstance().editMeasureAction.setIconRes(R.drawable.sketch_cm_edit);
        StickerManager.getInstance().editMeasureAction.setTitle(BaseElvozoApplication.getString2(R.string.edit));

        StickerManager.getInstance().editTextAction.setIconRes(R.drawable.sketch_cm_edit);
        StickerManager.getInstance().editTextAction.setTitle(BaseElvozoApplication.getString2(R.string.edit));

        StickerManager.getInstance().moveToBackAction.setIconRes(R.drawable.arrow_down_white);
        StickerManager.getInstance().moveToBackAction.setTitle(BaseElvozoApplication.getString2(R.string.move_to_back));

        StickerManager.getInstance().moveToFrontAction.setIconRes(R.drawable.arrow_up_white);
        StickerManager.getInstance().moveToFrontAction.setTitle(BaseElvozoApplication.getString2(R.string.move_to_front));

        // The crop action uses the same drawable as the path-merge tool.
        StickerManager.getInstance().cropAction.setIconRes(R.drawable.crop);
        StickerManager.getInstance().cropAction.setTitle(BaseElvozoApplication.getString2(R.string.crop));

        // These three actions get only a title, and no icon is set for them here.
        StickerManager.getInstance().colorAction.setTitle(BaseElvozoApplication.getString2(R.string.color));
        StickerManager.getInstance().strokeAction.setTitle(BaseElvozoApplication.getString2(R.string.width));
        StickerManager.getInstance().styleAction.setTitle(BaseElvozoApplication.getString2(R.string.style));

    }
}
