/*
 * Configures each gallery item layout once, when the view is prepared. It wires the dots callback
 * or hides the dots, turns on the contacts header, and can override the layout's height and width
 * from an ItemSizeSpec. Either constructor argument may be null.
 */
package com.elvozo.app.adapters.viewfactories;

import android.view.View;
import android.view.ViewGroup;

import com.elvozo.android.R;
import com.elvozo.app.layouts.MyGalleryNewItemLayout;
import com.elvozo.app.viewfactory.BaseViewFactory;
import com.elvozo.app.viewfactory.IndexedViewCallback;
import com.elvozo.app.viewfactory.ItemSizeSpec;
import com.elvozo.domain.Gallery;

public class GalleryNewItemViewFactory extends BaseViewFactory<MyGalleryNewItemLayout, Gallery> {
    private IndexedViewCallback dotsListener;
    private ItemSizeSpec sizing;

    public GalleryNewItemViewFactory(IndexedViewCallback dotsListener, ItemSizeSpec sizing) {
        super(R.layout.ideabook_new_item_layout);
        this.dotsListener = dotsListener;
        this.sizing = sizing;
    }

    @Override
    public void prepareView(MyGalleryNewItemLayout v) {
        super.prepareView(v);
        if (dotsListener != null) {
            v.setOnDotsClicked(dotsListener);
        } else {
            v.getDots().setVisibility(View.GONE);
        }
        // showNewBadge starts as true, so with the shown code the header is switched on for every
        // prepared view.
        if (showNewBadge) {
            v.setShowContactsHeader(showNewBadge);
        }
        if (sizing != null) {
            applySizing(v);
        }

    }

    private void applySizing(MyGalleryNewItemLayout layout) {
        ViewGroup.LayoutParams params = layout.getLayoutParams();
        // A zero in the spec keeps the layout's own value. For example, height 200 and width 0 set
        // only params.height to 200. The layout must already have LayoutParams, or this throws.
        if (sizing.getHeight() != 0) {
            params.height = sizing.getHeight();
        }
        if (sizing.getWidth() != 0) {
            params.width = sizing.getWidth();
        }
        layout.requestLayout();
    }

    private boolean showNewBadge = true;

}
