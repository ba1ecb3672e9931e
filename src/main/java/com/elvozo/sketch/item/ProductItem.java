/*
 * Image item for a product. It reads and writes its space through the SketchJson helpers on top of
 * the image fields, and reports its centre and size as the tag's position and size. Its tool list
 * offers add-to-cart only when shopping is enabled and the product is in stock, followed by the
 * info action and the inherited tools.
 */
package com.elvozo.sketch.item;

import com.elvozo.app.BaseElvozoApplication;
import com.elvozo.sketch.SketchElement;
import com.elvozo.sketch.StickerManager;
import com.elvozo.sketch.model.SketchShape;
import com.elvozo.sketch.style.SketchJson;
import com.elvozo.utils.geom.IntPoint;
import com.elvozo.utils.geom.PointF2;
import com.elvozo.utils.geom.Size2;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/* Image item that shows a product. */
public class ProductItem extends ImageItem {
    public static String PRODUCT_TYPE = "product";

    @Override
    public void loadFromJson(JSONObject jo) throws JSONException {
        super.loadFromJson(jo);
        space = SketchJson.readSpace(jo);
    }

    @Override
    public void writeJson(JSONObject o) throws JSONException {
        super.writeJson(o);
        SketchJson.writeProductId(o, space);
    }

    @Override
    public String getType() {
        return PRODUCT_TYPE;
    }

    /**
     * Where the product's tag sits: the item's centre in sketch coordinates.
     */
    public IntPoint getLocation() {
        PointF2 center = getBounds().getCenter();
        IntPoint location = new IntPoint();
        location.setPositionFromFloat(center.x, center.y);
        return location;
    }

    /**
     * The size of the product's tag: the item's size.
     */
    public Size2 getTagSize() {
        return getSize();
    }

    @Override
    public SketchShape copy() {
        ProductItem productItem = (ProductItem) super.copy();
        // The copy gets the same space reference as this item, not a duplicate.
        productItem.space = space;
        return productItem;
    }

    @Override
    public void addDefaultTools(List<SketchElement> actions) {
        // Add-to-cart is added first, and only when both conditions hold. The info action is
        // always added, and the base class's tools come after both.
        if (BaseElvozoApplication.getInstance2().getDisplayConfig().isShoppingEnabled() && !getSpace().isOutOfStock()) {
            actions.add(StickerManager.getInstance().addToCartAction);
        }
        actions.add(StickerManager.getInstance().infoAction);
        super.addDefaultTools(actions);
    }

}
