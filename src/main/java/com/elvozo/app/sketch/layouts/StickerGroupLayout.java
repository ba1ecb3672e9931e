/*
 * Fills one list cell for a sticker group. onInflated sets up a center-cropped image with the
 * cache manager's placeholder. bind tags the cell with the group's title, picks its picture and
 * attaches the click listener that was stored beforehand.
 */
package com.elvozo.app.sketch.layouts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.elvozo.android.R;
import com.elvozo.app.ElvozoApplication;
import com.elvozo.app.adapters.ItemBinder;
import com.elvozo.app.layouts.base.MyFrameLayout;
import com.elvozo.app.views.MyImageView;
import com.elvozo.domain.StickerGroup;
import com.elvozo.utils.ImageFitMode;

public class StickerGroupLayout extends MyFrameLayout implements ItemBinder<StickerGroup> {

    private MyImageView image;
    private View.OnClickListener clickListener;

    public StickerGroupLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onInflated() {
        super.onInflated();
        image.setImageScaleMethod(ImageFitMode.CenterCrop);
        image.setPlaceHolderDrawable(ElvozoApplication.getElvozoApplication().getCacheManager().getPlaceholderDrawable());
    }

    @Override
    public void bind(StickerGroup data, int position, ViewGroup parent) {
        this.setTag(data.getTitle());
        // The group whose id is "recent", in any letter case, shows the built-in recent drawable
        // in front instead of loading an image descriptor.
        if (data.getId().equalsIgnoreCase("recent")) {
            image.setForegroundDrawble(getResources().getDrawable(R.drawable.recent));
        } else {
            image.setImageDescriptor(data.image1Descriptor());
        }
        // The listener from setClickListener reaches the cell only when bind runs, so it must be
        // set first; later changes apply on the next bind.
        setOnClickListener(clickListener);
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
