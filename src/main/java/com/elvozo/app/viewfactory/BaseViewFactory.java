/*
 * Inflates, sizes and binds item views from one layout resource for a list or grid. setActivity
 * and setParent must be called before createView, since inflation uses the activity's inflater and
 * the parent's layout params. bindView remembers the size of the last laid-out view. bindItem uses
 * that size to request an item's first image before its view exists.
 */
package com.elvozo.app.viewfactory;

import android.app.Activity;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.elvozo.app.BaseElvozoApplication;
import com.elvozo.app.adapters.ItemBinder;
import com.elvozo.app.utils.Padding;
import com.elvozo.app.utils.ViewUtils;
import com.elvozo.lists.Entry;
import com.elvozo.lists.EntryList2;

public abstract class BaseViewFactory<V extends View, E extends Entry> implements ViewFactory<V, E> {
    /**
     * Stays 0 by 0 until a bound view has been laid out, so image requests made before that ask
     * for 0 by 0.
     */
    private Rect measuredBounds = new Rect();

    private Padding padding;

    public BaseViewFactory(int layoutResId) {
        this.layoutResId = layoutResId;
    }

    private int layoutResId;

    private ViewGroup parent;

    protected Activity activity;

    private EntryList2<E> items;

    @Override
    public V createView() {
        // With attachToRoot false, the parent only supplies layout params and the caller adds the
        // view.
        return (V) activity.getLayoutInflater().inflate(getLayoutResId(), parent, false);
    }

    protected int getLayoutResId() {
        return layoutResId;
    }

    /**
     * A zero width or height in spacing keeps the inflated value. A view with no layout params
     * gets RecyclerView ones first, so that its size can be set.
     */
    @Override
    public void prepareView(V view) {
        if (spacing != null) {
            if (view.getLayoutParams() == null) view.setLayoutParams(new RecyclerView.LayoutParams(0, 0));
            if (spacing.getWidth() != 0) view.getLayoutParams().width = spacing.getWidth();
            if (spacing.getHeight() != 0) view.getLayoutParams().height = spacing.getHeight();
        }
    }

    @Override
    public void bindView(int position, E item, V v, ViewGroup parent) {
        // Remember the displayed size of laid-out views for later image preloads.
        if (v.getWidth() > 0 && v.getHeight() > 0) {
            measuredBounds.set(0, 0, v.getWidth(), v.getHeight());
        }
        if (padding != null) {
            v.setPadding(padding.getLeft(), padding.getTop(), padding.getRight(), padding.getBottom());
        }
        // Views that implement ItemBinder fill themselves; other views keep their inflated
        // content.
        if (v instanceof ItemBinder) {
            ((ItemBinder) v).bind(item, position, parent);
        }
    }

    @Override
    public void bindItem(int position, E item2) {
        BaseElvozoApplication.getInstance2().getStorage().requestImage(item2.image1Descriptor(), measuredBounds.width(), measuredBounds.height(), true);
    }

    private int viewType;

    @Override
    public final int getViewType() {
        return viewType;
    }

    @Override
    public final void setViewType(int viewType) {
        this.viewType = viewType;
    }

    @Override
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void setParent(ViewGroup parent) {
        this.parent = parent;
    }

    protected ItemSizeSpec spacing;

    protected int toPixels(int px) {
        return ViewUtils.dpToPx(px);
    }

    @Override
    public void setItems(EntryList2<E> items) {
        this.items = items;
    }

    public ItemSizeSpec getSpacing() {
        return spacing;
    }

}
