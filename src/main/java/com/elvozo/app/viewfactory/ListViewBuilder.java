/*
 * Fills a plain ViewGroup with an optional header, item views made by a ViewFactory and an
 * optional footer, then gives every child the same margins. Each populate call removes all views
 * and builds new ones with no recycling. Item clicks reach the ItemClickListener with the item's
 * position and entry.
 */
package com.elvozo.app.viewfactory;

import android.view.View;
import android.view.ViewGroup;

import com.elvozo.lists.BaseEntry;
import com.elvozo.lists.Entry;
import com.elvozo.lists.EntryList2;

public class ListViewBuilder {

    private ViewGroup container;
    private ViewFactory<View, Entry> factory;
    private View header;

    private View footer;

    private int right;

    private int bottom;

    private int top;

    private int left;

    /**
     * Counts the header and footer too. With 5, a header and a footer, populate shows at most 3
     * items.
     */
    private int maxItems = Integer.MAX_VALUE;

    private View.OnClickListener footerClickListener;

    private View.OnClickListener headerClickListener;

    public ListViewBuilder(ViewGroup container, ViewFactory<? extends View, ? extends Entry> factory, ItemClickListener itemClickListener) {
        this.container = container;
        this.itemClickListener = itemClickListener;
        // The cast drops the wildcards so any entry from populate can be bound. The caller must
        // pair the factory with matching items.
        this.factory = (ViewFactory<View, Entry>) factory;
    }

    public void populate(EntryList2<? extends Entry> items) {
        int n = maxItems;
        container.removeAllViews();
        if (header != null) {
            container.addView(header);
            // Set on every populate, so the latest listener replaces any earlier one.
            header.setOnClickListener(headerClickListener);
            n--;
        }
        if (footer != null) n--;
        for (int i = 0; i < items.size() && i < n; i++) {
            View v = factory.createView();
            factory.prepareView(v);
            // Entries must be BaseEntry instances, or this cast fails.
            BaseEntry item = (BaseEntry) items.get(i);
            factory.bindView(i, item, v, container);
            container.addView(v);
            if (itemClickListener != null) {
                bindItemClick(v, i, item);
            }
        }
        if (footer != null) {
            container.addView(footer);
            footer.setOnClickListener(footerClickListener);
        }

        // The header and footer get the margins too. Every child's layout params must be
        // MarginLayoutParams, as the cast requires.
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
            int r = right;
            // With trimming on, a right value of 16 gives 16 to every child except the last, which
            // gets 0.
            if (trimLastRightMargin && i + 1 == container.getChildCount()) r = 0;
            layoutParams.setMargins(left, top, r, bottom);
            child.setLayoutParams(layoutParams);
        }
    }

    /**
     * Each listener captures its own position and entry, so a click reports the item as it was
     * bound at populate time.
     */
    private void bindItemClick(View v, final int position, final Entry entry) {
        v.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                itemClickListener.onItemClick(position, entry, v);
            }
        });

    }

    public void setMaxItems(int maxItems) {
        this.maxItems = maxItems;
    }

    private boolean trimLastRightMargin;

    private ItemClickListener itemClickListener;

    public void setHeader(View header) {
        this.header = header;
    }

    public void setFooter(View footer) {
        this.footer = footer;
    }

    public void setRight(int right) {
        this.right = right;
    }

    public void setFooterClickListener(View.OnClickListener footerClickListener) {
        this.footerClickListener = footerClickListener;
    }

    public void setHeaderClickListener(View.OnClickListener headerClickListener) {
        this.headerClickListener = headerClickListener;
    }

    public void setTrimLastRightMargin(boolean trimLastRightMargin) {
        this.trimLastRightMargin = trimLastRightMargin;
    }
}
