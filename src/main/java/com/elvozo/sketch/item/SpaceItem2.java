/*
 * A 3D shape tied to a Space, which it saves as a product id and reads back from JSON. The Space
 * supplies the type name, label, product type and size in inches. On tablets, the tool list gets
 * an add-to-cart action for in-stock spaces ahead of the info action. refreshFromModel turns the
 * current bounds into a new CustomProductShape for the same Space.
 */
package com.elvozo.sketch.item;

import com.elvozo.app.BaseElvozoApplication;
import com.elvozo.domain.Space;
import com.elvozo.sketch.SketchElement;
import com.elvozo.sketch.StickerManager;
import com.elvozo.sketch.style.SketchJson;
import com.elvozo.tasks.Task;
import com.elvozo.utils.geom.Rect2;
import com.elvozo.utils.geom.Transform;
import com.elvozo.utils.geom.Vector3;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class SpaceItem2 extends Shape3dItem implements SpaceHolder{

    @Override
    public void setSpace(Space space) {
        this.space = space;
    }

    @Override
    public Space getSpace() {
        return space;
    }

    /**
     * Null until it is set or loaded. getProdType, getLabel, getBoundingBox and addDefaultTools
     * read it directly, so it must be set before they run. getTypeName returns null instead.
     */
    private Space space;

    @Override
    public String getTypeName() {
        return space == null? null: space.getId();
    }

    @Override
    public void onRemove() {
        // Removal signals a sketch change only while the item still belongs to a document.
        if (getDocument()!=null) {
            getDocument().getHost().getSketchView().onSketchChanged();
        }
    }

    public abstract boolean isStretched();

    @Override
    public void loadFromJson(JSONObject json) throws JSONException {
        super.loadFromJson(json);
        setSpace(SketchJson.readSpace(json));
    }

    @Override
    public void writeJson(JSONObject json) throws JSONException {
        super.writeJson(json);
        SketchJson.writeProductId(json,getSpace());
    }

    @Override
    public void addDefaultTools(List<SketchElement> tools) {
        // The cart action needs both a tablet display and stock. The info action is added in every
        // case, ahead of the inherited tools.
        if (BaseElvozoApplication.getInstance2().getDisplayConfig().isTablet()) {
            if (!getSpace().isOutOfStock()) {
                tools.add(StickerManager.getInstance().addToCartAction);
            }
        }
        tools.add(StickerManager.getInstance().infoAction);
        super.addDefaultTools(tools);
    }

    public CustomProductShape refreshFromModel() {
        Rect2 rect2 = computeBounds(true);
        // computeBounds(true) may give null, and then no shape is built.
        if (rect2 == null) {
            return null;
        }
        CustomProductShape scaleDetector = new CustomProductShape();
        scaleDetector.setCenter(rect2.getCenter());
        scaleDetector.setSize(rect2.size);
        scaleDetector.setSpace(getSpace());
        // A new Transform is passed to onDrop and then given to the new shape as its outline.
        Transform transform = new Transform();
        onDrop(transform);
        scaleDetector.setOutline(transform);
        return scaleDetector;
    }

    @Override
    public int getIndex() {
        return 1;
    }

    public abstract Task updateCenterAndSize();

    @Override
    public Space.ProdType getProdType() {
        return getSpace().getProdType();
    }

    @Override
    public String getLabel() {
        return getSpace().getShadowType();
    }

    @Override
    public Vector3 getBoundingBox() {
        return getSpace().getSizeInInch();
    }
}
