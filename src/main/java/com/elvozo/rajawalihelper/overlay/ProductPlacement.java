/*
 * Places a sketched 3D product in the AR scene, using the item's bounding box after scaleToInches
 * as a size shared by every offset and marker. When a model child arrives, onChildAdded moves it
 * into an inner container and offsets it by half the size according to the product type. It then
 * adds a drop shadow, dimension labels and a placement marker. A frame marker is built lazily and
 * animated when the overlay leaves the scene, and returning to the scene removes that animation.
 */
package com.elvozo.rajawalihelper.overlay;

import android.view.animation.AccelerateDecelerateInterpolator;

import com.elvozo.domain.Space.ProdType;
import com.elvozo.android.R;
import com.elvozo.rajawalihelper.ArSceneRenderer;
import com.elvozo.rajawalihelper.animation.AnimationFactory;
import com.elvozo.rajawalihelper.animation.AnimationGroup;
import com.elvozo.rajawalihelper.geometry.GeometryUtils;
import com.elvozo.sketch.item.Shape3dItem;
import com.elvozo.utils.LengthFormatter;

import org.c.g.a.b_2;

public class ProductPlacement extends LinkedOverlay {

    private final BaseNode container;
    private final String containerName = "INNER_CONTAINER";
    /**
     * Holds the item's bounding box after scaleToInches. The child offsets, the shadow threshold,
     * the labels and both markers all read it.
     */
    private final b_2 size = new b_2();
    private Shape3dItem sketchItem;
    private org.c.d_2 dropShadow;
    private AnimationGroup animation;
    private ProductLabels productModel;
    private PlacementMarker frameMarker;
    private PlacementMarker placementMarker;

    public ProductPlacement(Shape3dItem sketchItem) {
        this.sketchItem = sketchItem;
        // size must be filled here, before any child arrives, because onChildAdded and the markers
        // read it.
        GeometryUtils.copyVector3ToMatrix(sketchItem.getBoundingBox(), size);
        GeometryUtils.scaleToInches(size);
        a(ArSceneRenderer.MODEL_PARENT_TAG);
        container = new BaseNode();
        container.a(containerName);
        f(container);
    }

    @Override
    public void onChildAdded(BaseNode child, ProdType prodType) {
        super.onChildAdded(child, prodType);
        container.f(child);
        child.a(ArSceneRenderer.MODEL_TAG);
        GeometryUtils.reverseChildren(this);
        // Offsets are half the size along one axis. With size.b of 30, a ceiling model gets -15
        // and a large floor-like model gets +15. A wall model gets half of size.c through e.
        switch (prodType) {
            case CEILING:
                child.g(-size.b / 2);
                break;
            case WALL:
                child.e(size.c / 2);
                break;
            case TABLE_TOP:
            case PILLOW:
            case FLOOR:
                // A FLOOR item with size.b of 5 or less gets the ceiling-style -b/2 offset
                // instead, so size.b of 4 gives -2.
                if (isSmallFloorItem(prodType))
                    child.g(-size.b / 2);
                else
                    child.g(size.b / 2);
                break;
        }
        // Each call builds a new shadow, label set and placement marker, replacing the references
        // kept in the fields.
        clearBoundingBox();
        addDropShadow();
        addModelAndMarker(prodType);
    }

    /**
     * True only for FLOOR with a primary node present and size.b of 5 or less. TABLE_TOP and
     * PILLOW never count as small.
     */
    private boolean isSmallFloorItem(ProdType prodType) {
        return prodType == ProdType.FLOOR && getPrimaryNode() != null && size.b <= 5;
    }

    /**
     * CEILING and WALL are never shadowed. TABLE_TOP and PILLOW always are, because
     * isSmallFloorItem is false for them. FLOOR is shadowed unless it is small, and any other type
     * falls through to false.
     */
    public boolean isShadowed() {
        switch (sketchItem.getProdType()) {
            case CEILING:
            case WALL:
                return false;
            case TABLE_TOP:
            case PILLOW:
            case FLOOR:
                return !isSmallFloorItem(sketchItem.getProdType());
        }
        return false;
    }

    private void addDropShadow() {
        b_2 bounds = GeometryUtils.getBoundingBox(getPrimaryNode());
        // Uses the same size.b threshold as isSmallFloorItem but no primary-node check, so a FLOOR
        // item above 5 qualifies.
        if (size.b > 5 && (sketchItem.getProdType() == ProdType.FLOOR
                || sketchItem.getProdType() == ProdType.TABLE_TOP|| sketchItem.getProdType() == ProdType.PILLOW)) {
            int shadowResId = shadowResId(sketchItem.getLabel());
            // Labels other than Rectangle and Circle map to 0, which leaves the item without a
            // shadow.
            if (shadowResId != 0) {
                // The sprite spans the primary node's bounds in a and c. Its name joins the
                // drawable id with the scene's identity hash, so the name varies with both the
                // shape and the scene object.
                dropShadow = GeometryUtils.createTextSprite(shadowResId,
                        "drop_shadow_" + shadowResId + System.identityHashCode(getScene()),
                        (float) bounds.a, (float) bounds.c, true, b_2.a_2.Y);
                dropShadow.a("drop shadow");
                // Receives minus half the bounds' b, so bounds.b of 40 gives -20.
                dropShadow.h(-bounds.b / 2);
                dropShadow.a(true);
                dropShadow.af().l().get(0).a(elevation);
                getPrimaryNode().f(dropShadow);
            }
        }
    }

    private int shadowResId(String shape) {
        // A switch on a null label throws NullPointerException.
        switch (shape) {
            case "Rectangle":
                return R.drawable.rectangle_shadow;
            case "Circle":
                return R.drawable.radial_shadow;
        }
        return 0;
    }

    private void addModelAndMarker(ProdType prodType) {
        // The three formatted components of the bounding box are passed to ProductLabels in order.
        String[] xyz = LengthFormatter.formatVector(sketchItem.getBoundingBox());
        productModel = new ProductLabels(getBoundingBox(),
                xyz[0], xyz[1], xyz[2],
                prodType, size);
        container.f(productModel);
        // Uses the same size and background colour as the frame marker but a different line colour
        // and reversed boolean flags. Its per-type offsets match those in getFrameMarker.
        placementMarker = new PlacementMarker(size, sketchItem.getProdType(),
                GeometryUtils.getThemeColor(R.color.arcore_placement_marker_blue),
                GeometryUtils.getThemeColor(R.color.arcore_placement_marker_bg), true,
                1, false);
        switch (sketchItem.getProdType()) {
            case CEILING:
                placementMarker.g(1);
                break;
            case WALL:
                placementMarker.e(-1);
                break;
            case TABLE_TOP:
            case PILLOW:
            case FLOOR:
                placementMarker.g(-1);
                break;
        }
        container.f(placementMarker);
    }


    @Override
    public void onRemovedFromScene(ArSceneRenderer sceneRenderer) {
        // The group is kept in a field so that onAddedToScene can take it off the renderer again.
        animation = new AnimationGroup(true);

        // Calling getFrameMarker here creates the frame marker if it does not exist yet. The
        // animation runs on that marker's plane with the arguments 0.5f, 0 and 600.
        org.c.a.b_2 show = AnimationFactory.createLinear(getFrameMarker().getPlane(), 0.5f, 0, 600);
        show.a(new AccelerateDecelerateInterpolator());
        animation.add(show);
        animation.addTo(sceneRenderer);
    }

    @Override
    public void onAddedToScene(ArSceneRenderer sceneRenderer) {
        // The frame marker gets d(false) first. Then any group left from onRemovedFromScene is
        // removed and cleared, so a later removal builds a fresh one.
        getFrameMarker().d(false);
        if (animation != null) {
            animation.removeFrom(sceneRenderer);
            animation = null;
        }
    }


    @Override
    public void setHighlighted(boolean isHighlighted) {
        // The null checks cover calls made before onChildAdded has created the marker and labels.
        // The frame marker is not touched.
        if (placementMarker != null)
            placementMarker.d(isHighlighted);
        if (productModel != null)
            productModel.d(isHighlighted);
    }

    /**
     * Built on the first call and reused afterwards, so it is handed to the container only once.
     */
    public PlacementMarker getFrameMarker() {
        if (frameMarker == null) {
            frameMarker = new PlacementMarker(size, sketchItem.getProdType(),
                    GeometryUtils.getThemeColor(R.color.arcore_placement_marker_frame),
                    GeometryUtils.getThemeColor(R.color.arcore_placement_marker_bg), false,
                    1, true);
            switch (sketchItem.getProdType()) {
                case CEILING:
                    frameMarker.g(1);
                    break;
                case WALL:
                    frameMarker.e(-1);
                    break;
                case FLOOR:
                case PILLOW:
                case TABLE_TOP:
                    frameMarker.g(-1);
                    break;
            }
            container.f(frameMarker);
        }
        return frameMarker;
    }

    public BaseNode getContainer() {
        return container;
    }
}
