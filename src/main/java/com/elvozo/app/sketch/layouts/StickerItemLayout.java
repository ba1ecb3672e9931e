/*
 * Fills one list cell for a single sticker by passing the entry's first image descriptor to the
 * image view, which has the cache manager's placeholder drawable set once in onInflated.
 */
package com.elvozo.app.sketch.layouts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.elvozo.app.ElvozoApplication;
import com.elvozo.app.adapters.ItemBinder;
import com.elvozo.app.layouts.base.MyFrameLayout;
import com.elvozo.app.views.MyImageView;
import com.elvozo.domain.StickerEntry;

public class StickerItemLayout extends MyFrameLayout implements ItemBinder<StickerEntry> {

    private MyImageView image;

    public StickerItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onInflated() {
        super.onInflated();
        image.setPlaceHolderDrawable(ElvozoApplication.getElvozoApplication().getCacheManager().getPlaceholderDrawable());
    }

    @Override
    public void bind(StickerEntry data, int position, ViewGroup parent) {
        // Only the image changes per bind; the placeholder stays from inflation.
        image.setImageDescriptor(data.image1Descriptor());
    }
}
