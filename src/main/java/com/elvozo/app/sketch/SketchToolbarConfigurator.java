package com.elvozo.app.sketch;

import com.elvozo.android.res.StringRes;
import com.elvozo.app.BaseElvozoApplication;
import com.elvozo.sketch.SketchManager;
import com.elvozo.sketch.StickerManager;
import com.elvozo.sketch.model.ToolRegistry;

public class SketchToolbarConfigurator {

    /**
     * Sets icons and titles on the tools of this manager and on the StickerManager actions. Titles
     * are looked up once, when this runs. Go by the icon and title each tool receives, not by its
     * getter name.
     */
    public static void configure(SketchManager sketchManager) {
        ToolRegistry tools = sketchManager.getModels();

        tools.getLineTool().setIconRes(StringRes.DrawableRes.pencil);
        tools.getLineTool().getWidthOption().setTitle(BaseElvozoApplication.getString2(StringRes.MessageStrings.width));
        tools.getLineTool().getColorOption().setTitle(BaseElvozoApplication.getString2(StringRes.MessageStrings.color));

        // This tool is set up for measuring: ruler icon and a measure style option.
        tools.getCircleTool().setIconRes(StringRes.DrawableRes.ruler);
        tools.getCircleTool().getColorOption().setTitle(BaseElvozoApplication.getString2(StringRes.MessageStrings.color));
        tools.getCircleTool().getMeasureStyleOption().setTitle(BaseElvozoApplication.getString2(StringRes.MessageStrings.sketch_measure_style));

        // This tool is presented as text: text icon and the text_first_letter_capital title.
        tools.getRectTool().setIconRes(StringRes.DrawableRes.text);
        tools.getRectTool().getColorOption().setTitle(BaseElvozoApplication.getString2(StringRes.MessageStrings.color));
        tools.getRectTool().setTitle(BaseElvozoApplication.getString2(StringRes.MessageStrings.text_first_letter_capital));

        // This tool is presented as decals.
        tools.getEraseTool().setIconRes(StringRes.DrawableRes.decals);
        tools.getEraseTool().setTitle(BaseElvozoApplication.getString2(StringRes.MessageStrings.decal));

        // The arrow icon and the arrow style option are both on this tool.
        tools.getSelectTool().setIconRes(StringRes.DrawableRes.sketch_arrow);
        tools.getSelectTool().getColorOption().setTitle(BaseElvozoApplication.getString2(StringRes.MessageStrings.color));
        tools.getSelectTool().getArrowStyleOption().setTitle(BaseElvozoApplication.getString2(StringRes.MessageStrings.sketch_arrow_style));

        // The arc and point tools get icons only; no title is set here.
        tools.getArcTool().setIconRes(StringRes.DrawableRes.angle);

        tools.getPointTool().setIconRes(StringRes.DrawableRes.photos_count);

        // This tool is presented as products.
        tools.getDimensionTool().setIconRes(StringRes.DrawableRes.products);
        tools.getDimensionTool().setTitle(BaseElvozoApplication.getString2(StringRes.MessageStrings.sketch_products));

        // This tool shares its crop title with cropAction.
        tools.getGroupTool().setIconRes(StringRes.DrawableRes.photos_sketch);
        tools.getGroupTool().setTitle(BaseElvozoApplication.getString2(StringRes.MessageStrings.crop));

        // These actions live on the StickerManager instance, not on the manager passed in. They
        // are therefore set for every sketch manager.
        StickerManager.getInstance().addToCartAction.setIconRes(StringRes.DrawableRes.add_to_cart_white);
        StickerManager.getInstance().addToCartAction.setTitle(BaseElvozoApplication.getString2(StringRes.MessageStrings.add_to_cart));

        StickerManager.getInstance().repositionAction.setIconRes(StringRes.DrawableRes.reposition);
        StickerManager.getInstance().repositionAction.setTitle(BaseElvozoApplication.getString2(StringRes.MessageStrings.reposition));

        StickerManager.getInstance().measure3dAction.setIconRes(StringRes.DrawableRes.ic_measurements);
        StickerManager.getInstance().measure3dAction.setTitle(BaseElvozoApplication.getString2(StringRes.MessageStrings.measure));

        StickerManager.getInstance().duplicateAction.setIconRes(StringRes.DrawableRes.duplicate);
        StickerManager.getInstance().duplicateAction.setTitle(BaseElvozoApplication.getString2(StringRes.MessageStrings.duplicate));

        StickerManager.getInstance().deleteAction.setIconRes(StringRes.DrawableRes.trash_white);
        StickerManager.getInstance().deleteAction.setTitle(BaseElvozoApplication.getString2(StringRes.MessageStrings.delete));

        StickerManager.getInstance().flipXAction.setIconRes(StringRes.DrawableRes.flip);
        StickerManager.getInstance().flipXAction.setTitle(BaseElvozoApplication.getString2(StringRes.MessageStrings.flipx));

        StickerManager.getInstance().infoAction.setIconRes(StringRes.DrawableRes.info_white);
        StickerManager.getInstance().infoAction.setTitle(BaseElvozoApplication.getString2(StringRes.MessageStrings.info));

        // The two edit actions use the same icon and title.
        StickerManager.getInstance().editMeasureAction.setIconRes(StringRes.DrawableRes.sketch_cm_edit);
        StickerManager.getInstance().editMeasureAction.setTitle(BaseElvozoApplication.getString2(StringRes.MessageStrings.edit));

        StickerManager.getInstance().editTextAction.setIconRes(StringRes.DrawableRes.sketch_cm_edit);
        StickerManager.getInstance().editTextAction.setTitle(BaseElvozoApplication.getString2(StringRes.MessageStrings.edit));

        StickerManager.getInstance().moveToBackAction.setIconRes(StringRes.DrawableRes.arrow_down_white);
        StickerManager.getInstance().moveToBackAction.setTitle(BaseElvozoApplication.getString2(StringRes.MessageStrings.move_to_back));

        StickerManager.getInstance().moveToFrontAction.setIconRes(StringRes.DrawableRes.arrow_up_white);
        StickerManager.getInstance().moveToFrontAction.setTitle(BaseElvozoApplication.getString2(StringRes.MessageStrings.move_to_front));

        StickerManager.getInstance().cropAction.setIconRes(StringRes.DrawableRes.crop);
        StickerManager.getInstance().cropAction.setTitle(BaseElvozoApplication.getString2(StringRes.MessageStrings.crop));

        // These three actions get titles only; no icon is set here.
        StickerManager.getInstance().colorAction.setTitle(BaseElvozoApplication.getString2(StringRes.MessageStrings.color));
        StickerManager.getInstance().strokeAction.setTitle(BaseElvozoApplication.getString2(StringRes.MessageStrings.width));
        StickerManager.getInstance().styleAction.setTitle(BaseElvozoApplication.getString2(StringRes.MessageStrings.style));

    }
}
