/*
 * A frame layout that exposes the room-designer screen's child views through getters: call info,
 * chronometer, mute and hangup, product price, image and list, the undo, redo, add, remove, save,
 * tile and color controls, a context menu area and a read-only image strip. Its own behavior is
 * limited to onInflated, which clips the main image to a circle, center-crops the product image
 * and hides the user-interaction switch. The top and bottom bar heights are read from the views on
 * each call.
 */
package com.elvozo.app.sketch;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Switch;

import com.elvozo.app.layouts.InfiniteHorizontalImagesContainer;
import com.elvozo.app.layouts.base.MyFrameLayout;
import com.elvozo.app.layouts.base.MyLinearLayout;
import com.elvozo.app.layouts.base.MyRecyclerView;
import com.elvozo.app.views.MyImageView;
import com.elvozo.app.views.MyTextView;
import com.elvozo.utils.ImageFitMode;

public class RoomDesignerPresenter extends MyFrameLayout {

    public InfiniteHorizontalImagesContainer getReadOnlyImages() {
        return readOnlyImages;
    }

    public LinearLayout getScroll() {
        return scroll;
    }

    @Override
    public void onInflated() {
        super.onInflated();
        // The main image is shown clipped to a circle.
        image.setClipCircle(true);
        // Center-crop fills the product image's bounds and trims the overflow, so the image is not
        // letterboxed.
        productImage.setImageScaleMethod(ImageFitMode.CenterCrop);
        // Starts hidden; callers who need the switch reach it through getAllowUserInteraction and
        // set its visibility themselves.
        allowUserInteraction.setVisibility(View.GONE);
    }

    public RoomDesignerPresenter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private MyImageView image;
    private MyTextView title;
    private Chronometer chronometer;
    private View mute;
    private View hangup;
    private MyTextView productPrice;
    private MyImageView productImage;
    private View productsListButton;
    private MyRecyclerView productsList;
    private View productsListContainer;
    private Button addUserProduct;
    private Switch allowUserInteraction;


    private View bottomBar;
    private LinearLayout scroll;
    private View undo;

    public View getUndo() {
        return undo;
    }

    public View getRedo() {
        return redo;
    }

    public View getAdd() {
        return add;
    }

    public View getRemove() {
        return remove;
    }

    private View redo;
    private View add;
    private View remove;


    public View getSave() {
        return save;
    }

    private View save;

    public View getChangeTile() {
        return changeTile;
    }

    public View getChangeColor() {
        return changeColor;
    }

    private View changeTile;
    private View changeColor;


    public View getHangup() {
        return hangup;
    }

    public MyImageView getImage() {
        return image;
    }

    public MyTextView getTitle() {
        return title;
    }

    public Chronometer getChronometer() {
        return chronometer;
    }

    public View getMute() {
        return mute;
    }

    public MyTextView getProductPrice() {
        return productPrice;
    }

    public MyImageView getProductImage() {
        return productImage;
    }

    public View getProductsListButton() {
        return productsListButton;
    }


    public MyRecyclerView getProductsList() {
        return productsList;
    }

    public View getProductsListContainer() {
        return productsListContainer;
    }

    private View topBar;

    public int getTopBarHeight() {
        // This is the current laid-out height, so it returns 0 until the top bar has been through
        // a layout pass.
        return topBar.getHeight();
    }

    public int getBottomBarHeight() {
        // Like the top bar, this returns 0 before the bottom bar has been laid out.
        return bottomBar.getHeight();
    }

    public MyLinearLayout getContextMenuContainer() {
        // The inner linear container of the context menu, separate from the frame returned by
        // getContextMenuFrame.
        return contextMenuContainer;
    }

    public FrameLayout getContextMenuFrame() {
        // The outer frame of the context menu; it is kept in the field contextFrame.
        return contextFrame;
    }

    private MyLinearLayout contextMenuContainer;
    private FrameLayout contextFrame;

    public Button getAddUserProduct() {
        return addUserProduct;
    }

    public Switch getAllowUserInteraction() {
        return allowUserInteraction;
    }

    private InfiniteHorizontalImagesContainer readOnlyImages;
}
