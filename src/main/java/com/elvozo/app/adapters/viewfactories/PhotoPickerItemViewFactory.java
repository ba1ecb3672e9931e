/*
 * Builds tiles for the photo picker grid and marks entries that appear in a shared selection list.
 * prepareView sets the fixed image styling once per created view. bindView runs for each position
 * and resets the scale mode, image, long-press handler, selection visuals and title, so recycled
 * tiles carry no state from an earlier entry. Selection is decided by comparing
 * PhotoPickerScreen.getEntryKey values with equals, not by object identity.
 */
package com.elvozo.app.adapters.viewfactories;

import android.view.View;
import android.view.ViewGroup;

import com.elvozo.android.R;
import com.elvozo.app.ElvozoApplication;
import com.elvozo.app.imageacquisitionhelper.PhotoPickerScreen;
import com.elvozo.app.layouts.PhotoPickerScreenItemLayout;
import com.elvozo.app.viewfactory.BaseViewFactory;
import com.elvozo.app.viewfactory.IndexedViewListener;
import com.elvozo.domain.Space;
import com.elvozo.lists.Entry;
import com.elvozo.lists.EntryList2;
import com.elvozo.utils.ImageFitMode;

public class PhotoPickerItemViewFactory extends BaseViewFactory<PhotoPickerScreenItemLayout, Entry> {
    private IndexedViewListener longClickListener;
    private EntryList2 selectedItems;
    private boolean showGradient;

    public PhotoPickerItemViewFactory(EntryList2 selectedItems, IndexedViewListener longClickListener) {
        // Without the flag, no gradient or title is shown unless the item is selected.
        this(selectedItems, longClickListener, false);
    }

    public PhotoPickerItemViewFactory(EntryList2 selectedItems, IndexedViewListener longClickListener, boolean showGradient) {
        super(R.layout.photo_picker_item_layout);
        this.selectedItems = selectedItems;
        this.longClickListener = longClickListener;
        this.showGradient = showGradient;
    }

    @Override
    public void prepareView(PhotoPickerScreenItemLayout v) {
        super.prepareView(v);
        v.getImage().setImageScaleMethod(ImageFitMode.CenterCrop);
        v.getImage().setPlaceHolderDrawable(ElvozoApplication.getElvozoApplication().getCacheManager().getPlaceholderDrawable());
        v.getImage().setForeground(R.drawable.selector_on_img);
        v.getImage().setBorder(R.drawable.image_psudo_margin);
        v.setHapticFeedbackEnabled(false);
        // toPixels(4) converts 4 to pixels, and that value is used as an even margin on all four
        // sides of the selection marker.
        int padding = toPixels(4);
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) v.getMarker().getLayoutParams();
        marginLayoutParams.setMargins(padding, padding, padding, padding);
        // An aspect ratio of 1 keeps every tile square.
        v.getImage().setAspectRatio(1f);
    }

    @Override
    public void bindView(final int position, Entry entry, final PhotoPickerScreenItemLayout v, ViewGroup parent) {
        super.bindView(position, entry, v, parent);
        // Product spaces are fitted whole inside the tile, and every other entry is cropped to
        // fill it.
        if (entry instanceof Space && ((Space) entry).isProduct()) {
            v.getImage().setImageScaleMethod(ImageFitMode.AspectFit);
        } else {
            v.getImage().setImageScaleMethod(ImageFitMode.CenterCrop);
        }
        v.getImage().setImageDescriptor(entry.image1Descriptor());
        // The listener is replaced on each bind so that the captured position and view match the
        // current entry. It returns true even when no listener is set, so the long press is always
        // consumed.
        v.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (longClickListener != null) {
                    longClickListener.onIndexedView(position, v);
                }
                return true;
            }
        });
        boolean isSelected = false;
        if (selectedItems != null) {
            // Every selected item's key is compared with this entry's key, so the cost is linear
            // in the selection size. Because selectedItems is read on each bind, changes to it
            // show only after the item is bound again.
            for (int i = 0; i < selectedItems.size(); i++) {
                if (PhotoPickerScreen.getEntryKey((Entry) selectedItems.get(i)).equals(PhotoPickerScreen.getEntryKey(entry))) {
                    isSelected = true;
                }
            }
        }
        v.getGradient().setVisibility(showGradient || isSelected ? View.VISIBLE : View.GONE);
        v.getMarker().setVisibility(isSelected ? View.VISIBLE : View.GONE);
        // A selected image is scaled to 90% on both axes. The else branch resets the scale to 1
        // because a recycled view may still be scaled from an earlier selected entry.
        if (isSelected) {
            v.getGradient().setVisibility(View.VISIBLE);
            v.getImage().setScaleX(.9f);
            v.getImage().setScaleY(.9f);
        } else {
            v.getGradient().setVisibility(showGradient ? View.VISIBLE : View.GONE);
            v.getImage().setScaleX(1.0f);
            v.getImage().setScaleY(1.0f);
        }
        // The title is shown and set only when showGradient is true; otherwise this method leaves
        // the title untouched.
        if (showGradient) {
            v.getTitle().show();
            v.getTitle().setText(entry.getTitle());
        }

    }
}
